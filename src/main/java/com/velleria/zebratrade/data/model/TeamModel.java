package com.velleria.zebratrade.data.model;

import com.alibaba.fastjson.JSONObject;
import com.velleria.zebratrade.data.entities.team.MemberListVO;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;
import com.velleria.zebratrade.data.entities.team.TeamMsg;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;
import com.velleria.zebratrade.data.repository.TeamRepository;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Data model for Team module.
 */
public class TeamModel {
    TeamRepository repository;

    public TeamModel() {
        repository = TeamRepository.getInstance();
    }

    /**
     * Retrieves current team.
     */
    public Observable<MyTeamVO> getMyTeam() {
        return repository.getMyTeam();
    }

    /**
     * Sends the new logo URI to the repository modifyLogo call.
     */
    public Observable<Void> updateLogo(String newLogoUri) {
        return repository.modifyLogo(newLogoUri);
    }

    /**
     * Updates team name.
     */
    public Observable<Void> updateTeamName(String newTeamName) {
        return repository.modifyTeamName(newTeamName);
    }

    /**
     * Updates team slogan.
     */
    public Observable<Void> updateSlogan(String newSlogan) {
        return repository.modifySlogan(newSlogan);
    }

    /**
     * Updates team introduction.
     */
    public Observable<Void> updateIntro(String newIntro) {
        return repository.modifyIntro(newIntro);
    }

    /**
     * Retrieves a team's members.
     */
    public Observable<MemberListVO> getMembers() {
        return repository.getMemberList();
    }

    /**
     * Gets team's performance.
     */
    public Observable<TeamPerformanceVO> getTeamPerformance(long teamId, long time) {
        // Returns the performance for teamId at the given time value.
        return repository.getMemberPerformance(teamId, time);
    }

    /**
     * Gets team by its code.
     */
    public Observable<SimpleJoinTeamVO> getTeamByCode(String code) {
        return repository.joinTeamInit(code);
    }

    /**
     * Gets current team status.
     */
    public Observable<TeamInfo> getTeamInfo() {
        return repository.getMyTeamStatus();
    }

    /**
     * Creates a new team using team basic info.
     */
    public Observable<Void> updateTeam(Map<String, Object> params) {
        return repository.createTeam(params);
    }

    /**
     * Retrieves team messages
     */
    public Observable<List<TeamMsg>> getTeamMessages(long startTime, int pageSize) {
        return repository.getMessageList(startTime, pageSize);
    }

    /**
     * Sends a team message.
     */
    public Observable<Void> sendTeamMessage(String msg) {
        return repository.sendMessage(msg);
    }

    /**
     * Tests whether an area is in black list or not.
     */
    public Observable<String> queryAreaBlackList(long areaCode) {
        return repository.isAreaBlackList(areaCode);
    }

    /**
     * Test whether current agent have any team or not.
     */
    public Observable<JSONObject> getTeamDetail() {
        return repository.hasTeam();
    }

    /**
     * Joins the team teamId.
     */
    public Observable<Object> joinTeam(long teamId) {
        return repository.joinTeam(teamId);
    }

    /**
     * Retrieves a team list.
     */
    public Observable<TeamListResponse> getTeamList(long areaCode, long startId, boolean isGps) {
        return repository.getTeamList(areaCode, startId, isGps ? 1 : 0);
    }

    /**
     * Exit current team.
     */
    public Observable<Object> exitTeam() {
        return repository.exitTeam();
    }
}
