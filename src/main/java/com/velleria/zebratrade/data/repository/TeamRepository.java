/*
 * Wraps the team endpoints of TeamApi in a lazily created singleton. Each method passes its
 * arguments to the matching API call unchanged, flatMaps the response through a new
 * ResultUnwrapFunc typed to the payload, and subscribes on the io scheduler. No observeOn is
 * applied, so results are not moved to the main thread here. The methods share only the static API
 * instance and need no particular call order.
 */
package com.velleria.zebratrade.data.repository;

import com.alibaba.fastjson.JSONObject;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.TeamApi;
import com.velleria.zebratrade.data.entities.team.MemberListVO;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;
import com.velleria.zebratrade.data.entities.team.TeamMsg;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

import com.velleria.zebratrade.data.cache.CacheManager;

public class TeamRepository {

    /**
     * Created when the class is initialized and shared by all of the singleton's methods.
     */
    private static TeamApi teamApi = RetrofitSingleton.getInstance()
            .createService(TeamApi.class);
    private final CacheManager localStore = CacheManager.getInstance(InsureApplication.getAppContext());

    /**
     * The holder is initialized on the first call, so the instance exists only from then on and
     * the JVM creates it exactly once.
     */
    public static TeamRepository getInstance() {
        return TeamSingletonHolder.INSTANCE;
    }

    private TeamRepository() {

    }

    private static class TeamSingletonHolder {
        private static final TeamRepository INSTANCE = new TeamRepository();
    }

    public Observable<MyTeamVO> getMyTeam() {
        return teamApi.myTeam()
                .flatMap(new ResultUnwrapFunc<MyTeamVO>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * With Observable<Void> the only possible emission is null, so callers react to completion or
     * error. The same holds for the other modify methods, createTeam and sendMessage.
     */
    public Observable<Void> modifyLogo(String logo) {
        return teamApi.modifyLogo(logo)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> modifyTeamName(String teamName) {
        return teamApi.modifyTeamName(teamName)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> modifySlogan(String slogan) {
        return teamApi.modifySlogan(slogan)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> modifyIntro(String desc) {
        return teamApi.modifyIntro(desc)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MemberListVO> getMemberList() {
        return teamApi.memberList()
                .flatMap(new ResultUnwrapFunc<MemberListVO>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * memberAppId and month are forwarded as longs, with no format or range check made here.
     */
    public Observable<TeamPerformanceVO> getMemberPerformance(long memberAppId, long month) {
        return teamApi.memberPerformance(memberAppId, month)
                .flatMap(new ResultUnwrapFunc<TeamPerformanceVO>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<SimpleJoinTeamVO> joinTeamInit(String flowId) {
        return teamApi.joinTeamInit(flowId)
                .flatMap(new ResultUnwrapFunc<SimpleJoinTeamVO>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<TeamInfo> getMyTeamStatus() {
        return teamApi.getMyTeamStatus()
                .flatMap(new ResultUnwrapFunc<TeamInfo>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The params map is handed to the API as given, so its keys and value types must match what
     * TeamApi.createTeam accepts.
     */
    public Observable<Void> createTeam(Map<String, Object> params){
        return teamApi.createTeam(params)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Both arguments pass through unchanged; the payload is unwrapped as a List of TeamMsg.
     */
    public Observable<List<TeamMsg>> getMessageList(long flagSmallThanItem, int size) {
        return teamApi.getMessageList(flagSmallThanItem, size)
                .flatMap(new ResultUnwrapFunc<List<TeamMsg>>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> sendMessage(String msg) {
        return teamApi.sendMessage(msg)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The unwrapped payload is a String, and reading its meaning is left to the caller.
     */
    public Observable<String> isAreaBlackList(long deliverAreaCode) {
        return teamApi.isAreaBlackList(deliverAreaCode)
                .flatMap(new ResultUnwrapFunc<String>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The payload stays a raw fastjson JSONObject, so callers read its fields by name.
     */
    public Observable<JSONObject> hasTeam(){
        return teamApi.hasTeam()
                .flatMap(new ResultUnwrapFunc<JSONObject>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * joinTeam and exitTeam unwrap to Object, leaving callers to ignore or cast the payload.
     */
    public Observable<Object> joinTeam(long teamId) {
        return teamApi.joinTeam(teamId)
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The area code, the long flag and the int isGps value all reach TeamApi.teamList unchanged.
     */
    public Observable<TeamListResponse> getTeamList(long deliverAreaCode, long flagLargeThanItem,
                                                    int isGps) {
        return teamApi.teamList(deliverAreaCode, flagLargeThanItem, isGps)
                .flatMap(new ResultUnwrapFunc<TeamListResponse>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Object> exitTeam() {
        return teamApi.exitTeam()
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }
}
