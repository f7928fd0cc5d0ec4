/*
 * Retrofit calls for teams: read and edit your own team, list members and their performance,
 * create, join, leave and find teams by area, and exchange team messages. Each method returns an
 * RxJava Observable of a Result. Edits return Result<Void>, so a caller checks only the status.
 * hasTeam is the one call that yields an untyped fastjson JSONObject.
 */
package com.velleria.zebratrade.data.api;

import com.alibaba.fastjson.JSONObject;
import com.velleria.zebratrade.data.entities.team.MemberListVO;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;
import com.velleria.zebratrade.data.entities.team.TeamMsg;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;
import com.velleria.zebratrade.data.http.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 团队接口
 */
public interface TeamApi {

    @POST("team/myTeam")
    Observable<Result<MyTeamVO>> myTeam();

    /**
     * The four modify calls each post exactly one form field. Note that the intro text goes under
     * the name desc.
     */
    @FormUrlEncoded
    @POST("team/modifyLogo")
    Observable<Result<Void>> modifyLogo(@Field("logo") String logo);

    @FormUrlEncoded
    @POST("team/modifyTeamName")
    Observable<Result<Void>> modifyTeamName(@Field("teamName") String teamName);

    @FormUrlEncoded
    @POST("team/modifySlogan")
    Observable<Result<Void>> modifySlogan(@Field("slogan") String slogan);

    @FormUrlEncoded
    @POST("team/modifyIntro")
    Observable<Result<Void>> modifyIntro(@Field("desc") String desc);

    @POST("team/memberList")
    Observable<Result<MemberListVO>> memberList();

    /**
     * Both values are primitive longs, so memberAppId and month are always sent, with 0 when the
     * caller has nothing.
     */
    @FormUrlEncoded
    @POST("team/memberPerformance")
    Observable<Result<TeamPerformanceVO>> memberPerformance(@Field("memberAppId") long memberAppId,
                                                            @Field("month") long month);

    @FormUrlEncoded
    @POST("team/joinTeamInit")
    Observable<Result<SimpleJoinTeamVO>> joinTeamInit(@Field("flowId") String flowId);

    @POST("team/getMyTeamStatus")
    Observable<Result<TeamInfo>> getMyTeamStatus();

    /**
     * Each map entry becomes one form field named by its key. Retrofit throws on a null key or
     * null value, so nulls must be removed before the call.
     */
    @FormUrlEncoded
    @POST("team/createTeam")
    Observable<Result<Void>> createTeam(@FieldMap Map<String, Object> params);

    /**
     * Pages by a long cursor field plus a size, not by a page number as
     * TradeApi.getOrderListOnPage does.
     */
    @FormUrlEncoded
    @POST("team/getMessageList")
    Observable<Result<List<TeamMsg>>> getMessageList(@Field("flagSmallThanItem") long flagSmallThanItem,
                                                     @Field("size") int size);

    @FormUrlEncoded
    @POST("team/sendMessage")
    Observable<Result<Void>> sendMessage(@Field("msg") String msg);

    /**
     * The answer comes back as a plain String inside Result, not as a boolean.
     */
    @FormUrlEncoded
    @POST("team/isAreaBlackList")
    Observable<Result<String>> isAreaBlackList(@Field("deliverAreaCode") long deliverAreaCode);

    /**
     * The reply is parsed into a fastjson JSONObject, so callers read its keys by name.
     */
    @POST("team/hasTeam")
    Observable<Result<JSONObject>> hasTeam();

    @FormUrlEncoded
    @POST("team/joinTeam")
    Observable<Result<Object>> joinTeam(@Field("teamId") long teamId);

    /**
     * isGps is an int flag, sent alongside the area code and a long cursor field.
     */
    @FormUrlEncoded
    @POST("team/teamList")
    Observable<Result<TeamListResponse>> teamList(@Field("deliverAreaCode") long deliverAreaCode,
                                                  @Field("flagLargeThanItem") long flagLargeThanItem,
                                                  @Field("isGps") int isGps);

    @POST("team/exitTeam")
    Observable<Result<Object>> exitTeam();
}
