// Stand-in for OpenIM's aop Pointcut: the place an advice was bound to, handed to the advice's
// constructor.
package com.alibaba.mobileim.aop;

public class Pointcut {
    private final PointCutEnum pointCut;

    public Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }

    public PointCutEnum getPointCutEnum() {
        return pointCut;
    }
}
