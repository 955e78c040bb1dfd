/*
 * Declares the app's HTTP API as a Retrofit service interface, from whose annotations Retrofit
 * builds an implementation at runtime, resolving each path against the base URL of its Retrofit
 * instance. Nearly every method is a POST whose arguments travel as @Query values in the URL; the
 * @FormUrlEncoded methods put fields in a form body, the @Body overloads send a converter-encoded
 * object, and the @Multipart methods send parts. Each Observable method needs an RxJava 2 call
 * adapter on that instance, sends its request only when subscribed, and emits the payload wrapped
 * in the shared Response envelope. Only the file download returns a raw Call.
 */
package com.renvavik.yikao.net.request;

import com.renvavik.yikao.entity.AboutEntity;
import com.renvavik.yikao.entity.AliAccountEntity;
import com.renvavik.yikao.entity.BackPwdParam;
import com.renvavik.yikao.entity.BalanceEntity;
import com.renvavik.yikao.entity.BannerEntity;
import com.renvavik.yikao.entity.BillRecordEntity;
import com.renvavik.yikao.entity.BookDetailEntity;
import com.renvavik.yikao.entity.BookEntity;
import com.renvavik.yikao.entity.CollectQuestionEntity;
import com.renvavik.yikao.entity.CollegeDetailsEntity;
import com.renvavik.yikao.entity.CollegeEntity;
import com.renvavik.yikao.entity.CollegeListEntity;
import com.renvavik.yikao.entity.CommentEntity;
import com.renvavik.yikao.entity.EarTrainEntity;
import com.renvavik.yikao.entity.ExamDetailEntity;
import com.renvavik.yikao.entity.ExamListEntity;
import com.renvavik.yikao.entity.ExamQuestionEntity;
import com.renvavik.yikao.entity.HistoryPagerEntity;
import com.renvavik.yikao.entity.HomeNavEntity;
import com.renvavik.yikao.entity.InfomationDetailsEntity;
import com.renvavik.yikao.entity.InformationEntity;
import com.renvavik.yikao.entity.InformationTypeEntity;
import com.renvavik.yikao.entity.KefuEntity;
import com.renvavik.yikao.entity.LoginEntity;
import com.renvavik.yikao.entity.LoginParam;
import com.renvavik.yikao.entity.MistakeDetailEntity;
import com.renvavik.yikao.entity.MistakeEntity;
import com.renvavik.yikao.entity.MsgEntity;
import com.renvavik.yikao.entity.MyBookDetailEntity;
import com.renvavik.yikao.entity.MyBookEntity;
import com.renvavik.yikao.entity.MyCouponEntity;
import com.renvavik.yikao.entity.MySongEntity;
import com.renvavik.yikao.entity.MyTeacherDetailEntity;
import com.renvavik.yikao.entity.OrderEntity;
import com.renvavik.yikao.entity.PersonalDataEntity;
import com.renvavik.yikao.entity.QuestionEntity;
import com.renvavik.yikao.entity.QuestionListEntity;
import com.renvavik.yikao.entity.RegisterParam;
import com.renvavik.yikao.entity.SelectCollegeEntity;
import com.renvavik.yikao.entity.SelectIdentityEntity;
import com.renvavik.yikao.entity.SelectMusicEntity;
import com.renvavik.yikao.entity.SenseEntity;
import com.renvavik.yikao.entity.SettingInfoEntity;
import com.renvavik.yikao.entity.ShortMsgEntity;
import com.renvavik.yikao.entity.SightSingEntity;
import com.renvavik.yikao.entity.SingDetailEntity;
import com.renvavik.yikao.entity.SongListEntity;
import com.renvavik.yikao.entity.SongMsgEntity;
import com.renvavik.yikao.entity.SongTypeEntity;
import com.renvavik.yikao.entity.SplashEntity;
import com.renvavik.yikao.entity.TeachDetailEntity;
import com.renvavik.yikao.entity.TeacherEntity;
import com.renvavik.yikao.entity.TextbookEntity;
import com.renvavik.yikao.entity.VideoBean;
import com.renvavik.yikao.entity.VideoDetailEntity;
import com.renvavik.yikao.entity.VideoListEntity;
import com.renvavik.yikao.entity.VideoTypeEntity;
import com.renvavik.yikao.net.response.Response;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Describe: 接口分类：（1）普通接口和（2）带auth的权限控制的
 * (3. 带@Multipart 的上传接口
 */
public interface Request {

    String HOST = "https://api.app.example/";

    /**
     * The fields travel as a form in the request body, so the password never goes in the URL.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<Response<LoginEntity>> postUserLogin(@Field("phone") String phone, @Field("password") String pwd);

    /**
     * Same endpoint as the overload above, but the fields are serialized as JSON by the converter
     * registered on the Retrofit instance. The two overloads differ only in how the body encodes
     * the fields, so both paths must change together.
     */
    @POST("api/user/login")
    Observable<Response<LoginEntity>> postUserLogin(@Body LoginParam param);

    /**
     * 获取验证码
     */
    @POST("api/verify/getVerifyCodeVo")
    Observable<Response<String>> getVerifyCodeVo(@Query("phone") String phone, @Query("type") String type);

    /**
     * 短信验证码校验
     */
    @POST("api/verify/checkVerifyCode")
    Observable<Response<Object>> postCheckVerifyCode(@Query("phone") String phone, @Query("type") String type
            , @Query("inputCode") String inputCode);


    /**
     * 检测题目是否收藏
     */
    @POST("api/user/auth/questionIsCollection")
    Observable<Response<String>> questionIsCollection(@Query("questionId") String questionId);

    /**
     * JSON body form of registration. It shares its path with the form overload below, so keep
     * the two paths identical.
     */
    @POST("api/user/userReg")
    Observable<Response<Object>> postUserReg(@Body RegisterParam param);

    /**
     * Form overload of registration. The phone, the password and its repeat go in the request body
     * as phone=..&password=..&repassword=.., never in the URL.
     */
    @FormUrlEncoded
    @POST("api/user/userReg")
    Observable<Response<Object>> postUserReg(@Field("phone") String phone, @Field("password") String pwd
            , @Field("repassword") String repwd);

    /**
     * JSON body form of password recovery. It shares its path with the form overload below.
     */
    @POST("api/user/getBackPassword")
    Observable<Response<Object>> postBackPwd(@Body BackPwdParam param);

    /**
     * Form overload of password recovery, in the request body like registration's. The parameter
     * names match registration, but the path differs.
     */
    @FormUrlEncoded
    @POST("api/user/getBackPassword")
    Observable<Response<Object>> postBackPwd(@Field("phone") String phone, @Field("password") String pwd
            , @Field("repassword") String repwd);

    /**
     * 首页学历列表等
     */
    @POST("api/college/getAllCollegeTypeVos")
    Observable<Response<List<CollegeEntity>>> getAllCollegeTypeVos();

    /**
     * 查询首页学历学校列表
     */
    @POST("api/college/getCollegeList")
    Observable<Response<List<CollegeListEntity>>> getCollegeList(@Query("typeId") String type);

    /**
     * 学校详情
     */
    @POST("api/college/getCollegeDetailsVoById")
    Observable<Response<CollegeDetailsEntity>> getCollegeDetailsVoById(@Query("id") String id);

    /**
     * 收藏学校
     */
    @POST("api/college/collectionCollege")
    Observable<Response<Object>> postCollectCollege(@Query("collegeId") String collegeId);

    /**
     * 获取首页上的导航
     */
    @POST("api/infomation/getHomeNavs")
    Observable<Response<List<HomeNavEntity>>> getHomeNavs();

    /**
     * The dyid argument becomes a query parameter, so the request is POST
     * .../api/infomation/getHomeInfomationDetailsVoById?dyid=<value> with a zero-length body.
     * Retrofit percent-encodes the value and drops the parameter entirely when it is null. The
     * same dyid key is read by isArticleZan, postInfoLike and postViewQuantity, whereas
     * getCommentsList and postReplyComments name their article parameter infoId and informationId,
     * so the key differs by endpoint even within this module. The payload is a single
     * InfomationDetailsEntity rather than a list, so the converter must find an object, not an
     * array, inside the envelope, or the Observable ends with onError.
     */
    @POST("api/infomation/getHomeInfomationDetailsVoById")
    Observable<Response<InfomationDetailsEntity>> getHomeInfomationDetailsVoById(@Query("dyid") String dyid);

    /**
     * Paging is by page number and page size, both primitives, so unlike the String typeId they
     * can never be null and are always written. For example, typeId "3", page 2 and pageSize 10
     * send ?typeId=3&page=2&pageSize=10. A null typeId is left out of the URL entirely rather than
     * sent as an empty value. The payload is a plain List of InformationEntity, unlike
     * getCommentsList, which wraps its page in one CommentEntity.
     */
    @POST("api/infomation/getInformationList")
    Observable<Response<List<InformationEntity>>> getInformationList(@Query("typeId") String typeId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no arguments, yet Retrofit still issues a POST, with no query string and a zero-length
     * body, and the whole response is the envelope around a List of InformationTypeEntity. Nothing
     * is sent until the returned Observable is subscribed. Each new subscription sends a fresh
     * request, so a screen that subscribes twice fetches twice.
     */
    @POST("api/infomation/getInformationType")
    Observable<Response<List<InformationTypeEntity>>> getInformationType();

    /**
     * Unlike getInformationList, the payload here is one CommentEntity rather than a list. The
     * comment rows sit in its nested ListBean type, which getCommentsReplyList returns directly as
     * a List. Top-level comments and replies are therefore deserialized into the same class, and a
     * change to ListBean affects both calls. The article is keyed as infoId, the same name
     * postSaveComments uses, and page and pageSize always appear in the query: infoId "a1", page 1
     * and pageSize 20 give ?infoId=a1&page=1&pageSize=20.
     */
    @POST("api/infomation/getCommentsList")
    Observable<Response<CommentEntity>> getCommentsList(@Query("infoId") String infoId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 保存评论
     */
    @POST("api/infomation/auth/saveComments")
    Observable<Response<Object>> postSaveComments(@Query("infoId") String infoId, @Query("commentContent") String content);

    /**
     * Fetches one page of replies under a single comment, keyed by commentId. It returns the rows
     * as a bare List of CommentEntity.ListBean with no wrapping object, unlike getCommentsList,
     * which returns the whole CommentEntity. All three values go in the query string; page and
     * pageSize are always present, and commentId is dropped when null. Writing a reply is a
     * separate call, postReplyComments, whose path sits under the auth segment and which takes
     * pId, byReviewerId and informationId. This read's path has no such segment.
     */
    @POST("api/infomation/getCommentsReplyList")
    Observable<Response<List<CommentEntity.ListBean>>> getCommentsReplyList(@Query("commentId") String commentId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 回复评论
     */
    @POST("api/infomation/auth/replyComments")
    Observable<Response<Object>> postReplyComments(@Query("pId") String pId, @Query("commentContent") String content, @Query("byReviewerId") String byReviewerId, @Query("informationId") String informationId);

    /**
     * 是否点赞
     */
    @POST("api/infomation/auth/isZan")
    Observable<Response<String>> isArticleZan(@Query("dyid") String dyid);

    /**
     * 文章 点赞
     */
    @POST("api/infomation/auth/canleOrGiveZan")
    Observable<Response<Object>> postInfoLike(@Query("dyid") String dyid);

    /**
     * 文章浏览量
     */
    @POST("api/infomation/view/quantity")
    Observable<Response<Object>> postViewQuantity(@Query("dyid") String dyid);

    /**
     * 轮播图
     */
    @POST("api/figure/getCarouselFigures")
    Observable<Response<List<BannerEntity>>> getCarouselFigures();

    /**
     * 资料库列表
     */
    @POST("api/book/getBookList")
    Observable<Response<List<BookEntity>>> getBookList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 资料库详情
     */
    @POST("api/book/getBookMsg")
    Observable<Response<BookDetailEntity>> getBookMsg(@Query("id") String bookId);

    /**
     * 资料库保存订单
     */
    @POST("api/book/saveBookOrder")
    Observable<Response<OrderEntity>> saveBookOrder(@Query("id") String id, @Query("couponId") String couponId
            , @Query("receiveName") String name, @Query("phone") String phone, @Query("address") String address);

    /**
     * 视唱练耳获取研究班列表说接口
     */
    @POST("api/sightSinging/getTextbookList")
    Observable<Response<List<TextbookEntity>>> getTextbookList();

    /**
     * 视唱获取研究班列表说接口
     */
    @POST("api/sightSinging/getSightSingList")
    Observable<Response<List<SightSingEntity>>> getSightSingList(@Query("textId") String textId);

    /**
     * 视唱获取研究班单个详情接口
     */
    @POST("api/sightSinging/getSingMsg")
    Observable<Response<SingDetailEntity>> getSingMsg(@Query("id") String id);

    /**
     * 视唱获取曲库分类列表
     */
    @POST("/api/song/getSongTypeList")
    Observable<Response<List<SongTypeEntity>>> getSongTypeList();

    /**
     * 视唱获取曲库列表
     */
    @POST("api/song/getSongList")
    Observable<Response<List<SongListEntity>>> getSongList(@Query("id") String id);

    /**
     * 视唱获取曲库简谱信息
     */
    @POST("api/song/getSongMsg")
    Observable<Response<SongMsgEntity>> getSongMsg(@Query("id") String id);

    /**
     * 搜索数据
     */
    @POST("api/college/getSearchList")
    Observable<Response<List<CollegeListEntity>>> getCollegeSearchList(@Query("keyword") String keyword);

    /**
     * 识音题目
     */
    @POST("api/earTraining/getEarMsg")
    Observable<Response<ExamDetailEntity>> getEarMsg(@Query("id") String id);

    /**
     * 识音题目列表说接口
     */
    @POST("api/earTraining/getEarTrainingList")
    Observable<Response<EarTrainEntity>> getEarTrainingList();

    /**
     * 识音题目题目
     */
    @POST("api/sense/getSenseMsg")
    Observable<Response<ExamDetailEntity>> getSenseMsg(@Query("id") String id);

    /**
     * 获取视听练耳获取题库分类列表说
     */
    @POST("api/sense/getSenseList")
    Observable<Response<SenseEntity>> getSenseList(@Query("type") int type);

    /**
     * 考试列表
     */
    @POST("api/exam/getExamList")
    Observable<Response<ExamListEntity>> getExamList();

    /**
     * 考试题目信息
     */
    @POST("api/exam/getExamMsg")
    Observable<Response<ExamDetailEntity>> getExamMsg(@Query("id") String id);

    /**
     * 获取试题中的题目
     */
    @POST("api/exam/questionObjVoResultList")
    Observable<Response<ArrayList<QuestionEntity>>> questionObjVoResultList(@Query("id") String id);


    /**
     * 获取视频目录视唱获取曲库
     */
    @POST("api/video/getVideoListVos")
    Observable<Response<List<VideoListEntity>>> getVideoListVos(@Query("classId") String id);

    /**
     * 获取更多视频列表
     */
    @POST("api/video/getMoreVideoList")
    Observable<Response<List<VideoBean>>> getMoreVideoList(@Query("id") String id);

    /**
     * Reads one video's detail by id, sent as ?id=<value>. Every other api/video call here keys
     * its video as id too, except getVideoListVos, which sends classId. The payload is a single
     * VideoDetailEntity, and this request carries only the id. Counting a play and marking a
     * favourite go through the separate postAddVisitNo and postColVideo calls; postColVideo also
     * needs the int isCol, which is always written to the query.
     */
    @POST("api/video/getVideoMsg")
    Observable<Response<VideoDetailEntity>> getVideoMsg(@Query("id") String id);

    /**
     * Lists video categories with no arguments: a POST with an empty query string and a
     * zero-length body. The response may fail to convert into the envelope holding a List of
     * VideoTypeEntity, or its HTTP status may not be 2xx. In either case the RxJava adapter
     * reports it through onError instead of emitting an item, and a bad status arrives as an
     * HttpException. Subscribers therefore need an onError handler to see the failure.
     */
    @POST("api/video/getVideoTypeList")
    Observable<Response<List<VideoTypeEntity>>> getVideoTypeList();

    /**
     * 可选院校列表
     */
    @POST("api/college/getSelectCollege")
    Observable<Response<List<SelectCollegeEntity>>> getSelectCollege();

    /**
     * 视唱 增加播放量
     */
    @POST("api/sightSinging/addVisitNo")
    Observable<Response<Object>> postAddSightVisitNo(@Query("id") String id);

    /**
     * 识音 增加播放量
     */
    @POST("api/earTraining/addVisitNo")
    Observable<Response<Object>> postAddEarVisitNo(@Query("id") String id);

    /**
     * 考试 增加播放量
     */
    @POST("api/exam/addVisitNo")
    Observable<Response<Object>> postAddExamVisitNo(@Query("id") String id);

    /**
     * 视听练耳 增加播放量
     */
    @POST("api/sense/addVisitNo")
    Observable<Response<Object>> postAddSenserVisitNo(@Query("id") String id);

    /**
     * 曲库 增加播放量
     */
    @POST("api/song/addVisitNo")
    Observable<Response<Object>> postAddSongVisitNo(@Query("songId") String id);

    /**
     * 音乐 增加播放量
     */
    @POST("api/video/addVisitNo")
    Observable<Response<Object>> postAddVisitNo(@Query("id") String id);

    /**
     * 音乐 收藏
     */
    @POST("api/video/colVideo")
    Observable<Response<Object>> postColVideo(@Query("id") String id, @Query("isCol") int isCol);

    /**
     * 曲库 收藏
     */
    @POST("api/song/colVideo")
    Observable<Response<Object>> postColSong(@Query("id") String id, @Query("isCol") int isCol);

    /**
     * 我的收藏视屏
     */
    @POST("api/user/auth/getCollection")
    Observable<Response<List<VideoBean>>> getCollectVideo(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    //-----------------//-----------------我的-模块开始-----------------//-----------------//-----------------//

    /**
     * detail:获取首页引导图
     */
    @POST("api/figure/getSplashScreen")
    Observable<Response<SplashEntity>> getSplashScreen();

    /**
     * detail:获取个人信息
     */
    @POST("api/user/auth/getPersonalData")
    Observable<Response<PersonalDataEntity>> getPersonalData();

    /**
     * title:考生推荐域名信息
     */
    @POST("api/user/auth/getSettingInfo")
    Observable<Response<SettingInfoEntity>> getSettingInfo();

    /**
     * title:意见反馈
     */
    @POST("api/advice/auth/getSettingInfo")
    Observable<Response<Object>> getSettingInfo(@Query("content") String content, @Query("phone") String phone);

    /**
     * title:我的短信
     */
    @POST("api/user/auth/getShortMessageVo")
    Observable<Response<ShortMsgEntity>> getShortMessageVo();

    /**
     * title:获取我的视频
     */
    @POST("api/user/auth/myVideo")
    Observable<Response<List<VideoListEntity>>> getMyVideo();

    /**
     * title:修改绑定
     */
    @POST("api/user/auth/changebindPhone")
    Observable<Response<Object>> changeBindPhone(@Query("oldPhone") String oldPhone, @Query("newPhone") String newPhone);

    /**
     * title:个人资料更改
     */
    @POST("api/user/auth/saveData")
    Observable<Response<Object>> postSaveUserData(@Query("nickName") String nickName, @Query("sex") int sex
            , @Query("birthday") String birthday, @Query("musicMajorId") String musicMajorId
            , @Query("address") String address, @Query("identityId") String identityId
            , @Query("idealCollegesId") String collegesId);

    /**
     * title:个人资料更改---头像
     */
    @Multipart
    @POST("api/user/auth/saveData")
    Observable<Response<Object>> postSaveUserData(@PartMap Map<String, RequestBody> dataMap, @Query("nickName") String nickName, @Query("sex") int sex
            , @Query("birthday") String birthday, @Query("musicMajorId") String musicMajorId
            , @Query("address") String address, @Query("identityId") String identityId
            , @Query("idealCollegesId") String collegesId);

    /**
     * Multipart variant of the authentication save. Every entry of dataMap becomes one form-data
     * part named by its key, with the content type carried by its RequestBody, while the seven
     * profile values still travel in the query string, not as parts. A map holding one entry under
     * key k yields exactly one part named k. Retrofit throws IllegalArgumentException for a null
     * map, a null key or a null value, so callers with nothing to upload should use the plain
     * overload. Its last value is parentInviteCode, where the saveData methods send
     * idealCollegesId; the other six keys match.
     */
    @Multipart
    @POST("api/user/auth/dataAuthentication")
    Observable<Response<Object>> postSaveUserDataAuth(@PartMap Map<String, RequestBody> dataMap, @Query("nickName") String nickName, @Query("sex") int sex
            , @Query("birthday") String birthday, @Query("musicMajorId") String musicMajorId
            , @Query("address") String address, @Query("identityId") String identityId
            , @Query("parentInviteCode") String parentInviteCode);

    /**
     * Same path and same seven query keys as the multipart overload, but with no parts, so the
     * request has a zero-length body and every value is in the URL. For example, nickName "n1",
     * sex 1 and the rest null send only ?nickName=n1&sex=1, because null Strings are dropped while
     * the int sex is always written. Java picks this overload or the multipart one by whether a
     * map is passed first. If the server adds a field, both overloads must be edited together.
     */
    @POST("api/user/auth/dataAuthentication")
    Observable<Response<Object>> postSaveUserDataAuth(@Query("nickName") String nickName, @Query("sex") int sex
            , @Query("birthday") String birthday, @Query("musicMajorId") String musicMajorId
            , @Query("address") String address, @Query("identityId") String identityId
            , @Query("parentInviteCode") String parentInviteCode);

    /**
     * title:我的收藏
     */
    @POST("api/user/auth/getCollection")
    Observable<Response<List<QuestionListEntity>>> getCollectQuestion(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * title:我的收藏-获取学校
     */
    @POST("api/user/auth/getCollection")
    Observable<Response<List<CollegeListEntity>>> getCollectSchool(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * title:我的收藏-曲谱列表
     */
    @POST("api/user/auth/getCollection")
    Observable<Response<List<SongListEntity>>> getCollectSong(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * title:我的订单列表
     */
    @POST("api/user/auth/mybook")
    Observable<Response<List<MyBookEntity>>> getMyBook(@Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * title:我的小卖部-书籍详情
     */
    @POST("api/user/auth/getBookOrderVoDetails")
    Observable<Response<MyBookDetailEntity>> getBookOrderVoDetails(@Query("id") String id);

    /**
     * title:确认收货
     */
    @POST("api/user/auth/confirmReceiver")
    Observable<Response<Object>> postConfirmReceiver(@Query("orderNo") String orderNo);

    /**
     * title:支付宝提现
     */
    @POST("api/appPay/transferAli")
    Observable<Response<Object>> transferAli(@Query("aliAccount") String account, @Query("money") String money);

    /**
     * title:我的-余额
     */
    @POST("api/user/auth/getBalance")
    Observable<Response<BalanceEntity>> getBalance();

    /**
     * title:我的记录
     */
    @POST("api/money/packet/getBillRecord")
    Observable<Response<List<BillRecordEntity>>> getBillRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * title:绑定微信或者qq
     */
    @POST("api/user/bindQqorWx")
    Observable<Response<Object>> bindQqorWx(@Query("type") String type, @Query("openId") String openId);

    /**
     * title:解绑微信或者qq
     */
    @POST("api/user/auth/unbind")
    Observable<Response<Object>> unbindQqorWx(@Query("type") String type);

    /**
     * title:第三方登录
     */
    @POST("api/user/threePartlogin")
    Observable<Response<LoginEntity>> threePartlogin(@Query("type") String type, @Query("openId") String openId);

    /**
     * title:第三方登录绑定手机
     */
    @POST("api/user/LoginbindPhone")
    Observable<Response<LoginEntity>> loginBindPhone(@Query("phone") String phone, @Query("type") String type, @Query("openId") String openId);

    /**
     * title:保存订单
     */
    @POST("api/exam/saveExamOrder")
    Observable<Response<OrderEntity>> saveExamOrder(@Query("id") String id, @Query("couponId") String couponId);

    /**
     * title:保存订单
     */
    @POST("api/sense/saveSenseOrder")
    Observable<Response<OrderEntity>> saveSenseOrder(@Query("id") String id, @Query("couponId") String couponId, @Query("type") int type);

    /**
     * title:课程保存订单
     */
    @POST("api/teacher/saveTeacherOrder")
    Observable<Response<String>> saveTeacherOrder(@Query("id") String id, @Query("couponId") String couponId
            , @Query("receiveName") String name, @Query("phone") String phone, @Query("wxNumber") String wxNumber);

    /**
     * title:视唱研究班保存订单
     */
    @POST("api/sightSinging/saveSingOrder")
    Observable<Response<OrderEntity>> saveSingOrder(@Query("id") String id, @Query("couponId") String couponId);

    /**
     * title:保存订单
     */
    @POST("api/earTraining/saveEarOrder")
    Observable<Response<OrderEntity>> saveEarOrder(@Query("id") String id, @Query("couponId") String couponId);

    /**
     * title:我的优惠券
     */
    @POST("api/coupon/getMyCoupon")
    Observable<Response<List<MyCouponEntity>>> getMyCoupon();

    /**
     * title:获取订单可以使用的优惠券
     */
    @POST("api/coupon/getOrderCoupon")
    Observable<Response<List<MyCouponEntity>>> getOrderCoupon(@Query("price") String price);

    /**
     * title:保存订单
     */
    @POST("api/song/saveSongOrder")
    Observable<Response<OrderEntity>> saveSongOrder(@Query("typeId") String typeId, @Query("couponId") String couponId);

    /**
     * title:收藏题目
     */
    @POST("api/exam/colQuestion")
    Observable<Response<Object>> colQuestion(@Query("questionId") String questionId);

    /**
     * title:答题卡-修改答案
     */
    @POST("api/exam/saveMistake")
    Observable<Response<Object>> postSaveMistake(@Query("questionId") String questionId
            , @Query("wrongAnswerId") String wrongAnswerId
            , @Query("goodAnswerId") String goodAnswerId
            , @Query("historyId") String historyId);

    /**
     * title:识音答题卡-修改答案
     */
    @POST("api/sense/saveMistake")
    Observable<Response<Object>> postSaveMistakeSense(@Query("questionId") String questionId
            , @Query("wrongAnswerId") String wrongAnswerId
            , @Query("goodAnswerId") String goodAnswerId);


    /**
     * title:答题卡-试卷
     */
    @POST("api/exam/getQuesMsg")
    Observable<Response<ExamQuestionEntity>> getQuesMsg(@Query("historyId") String historyId, @Query("questionId") String questionId);

    /**
     * title:答题卡-收藏题目
     */
    @POST("api/exam/getColQuesMsg")
    Observable<Response<CollectQuestionEntity>> getColQuesMsg(@Query("questionId") String questionId);

    /**
     * title:收益账单-支付宝账号
     */
    @POST("api/money/packet/getAliAccount")
    Observable<Response<AliAccountEntity>> getAliAccount();

    /**
     * title:是否绑定过收益账号
     */
    @POST("api/money/packet/isBindAliAccount")
    Observable<Response<Object>> isBindAliAccount();

    /**
     * title:绑定支付宝
     */
    @POST("api/money/packet/bindAliAccount")
    Observable<Response<Object>> postBindAliAccount(@Query("aliAccount") String aliAccount, @Query("aliName") String aliName);

    /**
     * title:解绑支付宝
     */
    @POST("api/money/packet/unbindAliAccount")
    Observable<Response<Object>> unbindAliAccount();

    /**
     * title:支付订单
     */
    @POST("api/appPay/unifiedOrder")
    Observable<Response<Object>> unifiedOrder(@Query("orderNo") String orderNo, @Query("payType") int payType, @Query("type") int type);

    /**
     * title:更新极光id
     */
    @POST("api/user/auth/updateUserJgId")
    Observable<Response<Object>> updateUserJgId(@Query("jgId") String jgId);

    /**
     * title:我的曲谱
     */
    @POST("api/user/auth/getMySongVoList")
    Observable<Response<List<MySongEntity>>> getMySongVoList();


    /**
     * title:获取我的试卷
     */
    @POST("api/user/auth/getMyHistoryPaper")
    Observable<Response<List<HistoryPagerEntity>>> getMyHistoryPaper();

    /**
     * title:视频-保存订单
     */
    @POST("api/video/saveVideoOrder")
    Observable<Response<OrderEntity>> saveVideoOrder(@Query("id") String id, @Query("couponId") String couponId);

    /**
     * title:消息列表
     */
    @POST("api/message/getMsgList")
    Observable<Response<List<MsgEntity>>> getMsgList();

    /**
     * title:余额充值
     */
    @POST("api/appPay/recharge")
    Observable<Response<Object>> recharge(@Query("payType") int payType, @Query("price") String price);

    /**
     * title:余额支付
     */
    @POST("api/appPay/payByBalance")
    Observable<Response<Object>> payByBalance(@Query("orderNo") String orderNo, @Query("type") int type);

    /**
     * title:修改密码
     */
    @FormUrlEncoded
    @POST("api/user/auth/updatePassword")
    Observable<Response<Object>> postUpdatePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * title:音乐专业列表
     */
    @POST("api/user/getMusicMajoeList")
    Observable<Response<List<SelectMusicEntity>>> getMusicMajoeList();

    /**
     * title:身份列表
     */
    @POST("api/user/getMyIdentityList")
    Observable<Response<List<SelectIdentityEntity>>> getMyIdentityList();

    /**
     * title:个人简介-获取课程列表
     */
    @POST("api/user/auth/getTeacherList")
    Observable<Response<List<TeacherEntity>>> getMyTeacherList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * title:个人简介-获取课程详情
     */
    @POST("api/user/auth/getMyTeacherMsg")
    Observable<Response<MyTeacherDetailEntity>> getMyTeacherMsg(@Query("id") String id);


    /**
     * title:获取课程列表
     */
    @POST("api/teacher/getTeacherList")
    Observable<Response<List<TeacherEntity>>> getTeacherList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * title:获取课程详情
     */
    @POST("api/teacher/getTeacherMsg")
    Observable<Response<TeachDetailEntity>> getTeacherMsg(@Query("id") String id);

    //----------------------我的试卷模块---------------

    /**
     * description ：获取错题本列表
     */
    @POST("api/user/auth/getMistakeVo")
    Observable<Response<List<MistakeEntity>>> getMistakeVo();

    /**
     * description ：获取错题本列表
     */
    @POST("api/user/auth/getMistakeVo")
    Observable<Response<List<MistakeEntity>>> getMistakeVo(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * description ：获取错题详情
     */
    @POST("api/user/auth/mistakeVo")
    Observable<Response<MistakeDetailEntity>> getMistakeVo(@Query("questionId") String questionId);

    /**
     * description ：删除错题本试题
     */
    @POST("api/user/auth/deleteMistakes")
    Observable<Response<Object>> deleteMistakes(@Query("id") String id);

    /**
     * description ：关于我们
     */
    @GET("api/aboutus/getInfo")
    Observable<Response<AboutEntity>> getInfo();

    /**
     * description ：客服信息
     */
    @GET("api/aboutus/getKfInfo")
    Observable<Response<KefuEntity>> getKfInfo();

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);


}
