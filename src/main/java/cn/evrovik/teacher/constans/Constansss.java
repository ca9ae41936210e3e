/*
 * Holds the fixed strings a client uses to reach its back-end services: short method keys that
 * name each call, and full endpoint addresses built by joining a scheme field, a host field and a
 * path. Keys are final String literals. Most addresses are concatenated once, when the class
 * initializes, from XXT_HTTP with XXT_HOST_LOGIN or XXT_HOST_JXLX, or from HTTP with HOST,
 * HOST_FIRST or HOST_QINZI; a few are whole literals. Java runs these initializers in textual
 * order, so each scheme and host field must stay above the addresses that read it.
 */
package cn.evrovik.teacher.constans;

/**
 * Only static fields live here, so the class is used through its name alone; the compiler still
 * supplies a public no-argument constructor, but an instance would carry no state of its own.
 */
public class Constansss {
	/**
	 * 接口方法标识
	 */
	public static final String METHOD_APP_ADDQUNMEMBER = "AddQunMember";
	/**
	 * Every METHOD_ key in this run is a final field set to a string literal, which makes it a
	 * compile-time constant: javac copies the text into each class that reads it, so after a value
	 * changes those callers must be recompiled or they keep using the old text.
	 */
	public static final String METHOD_APP_CREATEJZH = "CreateJzh";
	/**
	 * Key text is compared character for character by String.equals, so the mixed case in this
	 * value and the lower case in neighbours such as delstudent are part of the key and must be
	 * kept exactly.
	 */
	public static final String METHOD_APP_CreateQun = "CreateQun";
	/**
	 * The API_ at the start of this value is part of the key text itself; it does not refer to the
	 * API_ address fields declared further down, and renaming one leaves the other unchanged.
	 */
	public static final String METHOD_APP_DELETECHECK = "API_DELETECHECK";
	public static final String METHOD_APP_DELQUNMEMBER = "DelQunMember";
	public static final String METHOD_APP_DELSTUDENT = "delstudent";
	public static final String METHOD_APP_DISMISSQUN = "dismissQun";
	public static final String METHOD_APP_FILEUPLOAD = "API_FILEUPLOAD";
	public static final String METHOD_APP_FINDPASSWORD = "API_FINDPASSWORD";
	/**
	 * Keys and addresses are separate fields with separate text: this key and API_GETACCOUNTINFO
	 * share a name suffix, but the address path is different text, so editing either one never
	 * updates the other.
	 */
	public static final String METHOD_APP_GETACCOUNTINFO = "getAccountInfo";
	public static final String METHOD_APP_GETCLASSLIST = "getclasslist";
	public static final String METHOD_APP_GETCODE = "API_GETCODE";
	public static final String METHOD_APP_GETFRIENDLIST = "getFriendList";
	public static final String METHOD_APP_GETJZHLIST = "GetjzhList";
	public static final String METHOD_APP_GETJZHMEETINGLISTUNREADCOUNT = "getJzhMeetingListUnReadCount";
	public static final String METHOD_APP_GETJZHUNREADMESSAGE = "GetJzhUnreadMessage";
	public static final String METHOD_APP_GETMEETINGDETAILANDMEMBERS = "GetMeetingDetailAndMembers";
	public static final String METHOD_APP_GETMEETINGINFO = "GetMeetingInfo";
	public static final String METHOD_APP_GETNOTICELIST = "getNotice";
	public static final String METHOD_APP_GETQUNMEMBER = "getQunMember";
	public static final String METHOD_APP_GETRECEIVENOTICE = "getReceiveNotice";
	public static final String METHOD_APP_GETUNITLIST = "getUnitList";
	public static final String METHOD_APP_GETUSERGROUP = "getUserGroup";
	public static final String METHOD_APP_GETUSERGROUPMEMBER = "getUserGroupMember";
	public static final String METHOD_APP_GETVERSION = "API_VERSION";
	public static final String METHOD_APP_JZHSENDMESSAGE = "JzhSendMessage";
	public static final String METHOD_APP_LOGIN = "app_login";
	public static final String METHOD_APP_MODIFYJZHMEETINGINFO = "ModifyJzhMeetingInfo";
	public static final String METHOD_APP_MODIFYJZHMEETINGSTATUS = "ModifyJzhMeetingStatus";
	public static final String METHOD_APP_MODIFYJZHMEMBER = "ModifyJzhMember";
	public static final String METHOD_APP_MODIFYSTUDENT = "modify_student";
	public static final String METHOD_APP_QUITQUN = "quitQun";
	public static final String METHOD_APP_SAVEPARENT = "API_SAVEPARENT";
	public static final String METHOD_APP_SAVEPARENT2 = "API_SAVEPARENT2";
	public static final String METHOD_APP_SENDCHATMESSAGE = "sendchatmessage";
	public static final String METHOD_APP_SENDNOTICE = "sendNotice";
	public static final String METHOD_APP_SENDNOTICE_CONFIRM = "notice_confirm";
	public static final String METHOD_APP_SHOWPERSONLIST = "API_SHOWPERSONLIST";
	/**
	 * Here the key text matches the last path segment of API_TEACHERRIGHT without its .do
	 * extension; that match is kept by hand, since nothing in this class derives one string from
	 * the other.
	 */
	public static final String METHOD_APP_TEACHERRIGHT = "getJxlxteacherRightUnits";
	/**
	 * The same hand-kept match as the key above: this text equals the last segment of the
	 * API_TEST_SENDCHATMESSAGE path with .do removed, so changing one without the other breaks the
	 * match.
	 */
	public static final String METHOD_APP_TEST_SENDCHATMESSAGE = "pushperson";
	public static final String METHOD_APP_UPDATEJZHMEETINGMEMBERSTATUS = "UpdateJzhMeetingMemberStatus";
	public static final String METHOD_APP_UPDATEQUN = "updateQun";
	public static final String METHOD_APP_UPLOADCLIENTID = "uploadclientid";
	public static final String METHOD_FIRSTSENDMSG = "getFirstIndexList";
	public static final String METHOD_GETFIRSTINDEXLIST = "getFirstIndexList";
	/**
	 * Keys for the newer template calls; their names mirror the API_TEMPLATE_ addresses built on
	 * HOST further down, while the key values are plain words unrelated to those paths.
	 */
	public static final String METHOD_TEMPLATE_NEW = "template_new";
	public static final String METHOD_TEMPLATE_NEW_CLASSIFY_SMS = "template_new_classify_sort";
	public static final String METHOD_TEMPLATE_NEW_CLASSIFY_SORT = "template_new_classify_sort";
	public static final String METHOD_TEMPLATE_SEARCH_CONTENT = "template_search_content";
	public static final String METHOD_TEMPLATE_SEARCH_HOTWORDS = "template_search_hotwords";
	public static final String METHOD_TEMPLATE_SEARCH_KEYWORDS = "template_search_KeyWords";
	/**
	 * The XXT keys from here pair by name with API_XXT_ addresses built on XXT_HOST_JXLX; both
	 * halves use the same spelling of the suffix, so search by that exact spelling to find the
	 * other half.
	 */
	public static final String METHOD_XXT_ADDSUTDENT = "xxt_add_student";
	@Deprecated
	public static final String METHOD_XXT_ADD_FAV = "xxt_add_fav";
	public static final String METHOD_XXT_DELSTUDENT = "xxt_del_student";
	/**
	 * The annotation has no effect at run time, so code that still reads this key compiles with a
	 * warning and behaves as before.
	 */
	@Deprecated
	public static final String METHOD_XXT_FAV_TEMPLATE = "xxt_fav_template";
	/**
	 * An XXT key that, like the others in this run, is a final literal; its address counterpart
	 * API_XXT_GETNAME is a non-final field built on XXT_HOST_JXLX.
	 */
	public static final String METHOD_XXT_GETNAME = "xxt_getName";
	/**
	 * Its text equals the last path segment of API_XXT_MCHOOSE without the .action extension; the
	 * two are kept in step only by hand.
	 */
	public static final String METHOD_XXT_MCHOOSE = "multiIdentityChoose";
	public static final String METHOD_XXT_MODIFYPARENT = "xxt_modify_parent";
	/**
	 * Each key ending in 2 here pairs by name with an address whose path also ends in 2 before
	 * .action, as with API_XXT_MODIFYPARENT2; the same holds for the SAVEPARENT2 key and address.
	 */
	public static final String METHOD_XXT_MODIFYPARENT2 = "xxt_modify_parent2";
	public static final String METHOD_XXT_MODIFYSTUDENT = "xxt_modify_student";
	public static final String METHOD_XXT_MODIFYSTUDENTPRE = "xxt_modify_student_pre";
	public static final String METHOD_XXT_SENDNOTICE = "xxt_sendNotice";
	/**
	 * Deprecated like the two marked keys above; its address counterpart API_XXT_TEMPLATE carries
	 * the same annotation further down.
	 */
	@Deprecated
	public static final String METHOD_XXT_TEMPLATE = "xxt_template";

	/**
	 * 账号接口域名
	 */
	public static String XXT_HTTP = "http://";
	/**
	 * XXT_HTTP supplies the scheme and this field the host for the login addresses; both are
	 * non-final statics read only while the class initializes, so assigning either later leaves
	 * every address already built from them unchanged.
	 */
	public static String XXT_HOST_LOGIN = "login.xxt.cn";
	/**
	 * Each address joins scheme, host and path with plain + and no separator, so every path has to
	 * begin with a slash; the result is the scheme, then the host, then the path exactly as
	 * written.
	 */
	public static String API_XXT_PRE_LOGINBYCMCCSSOTOKEN = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/loginbycmccssotoken.do";
	public static String API_XXT_PRE_LOGIN = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/loginpre.do";
	public static String API_XXT_LOGIN = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/login4json.do";
	public static String API_XXT_USERSELECT = XXT_HTTP + XXT_HOST_LOGIN + "/login/ajax/userselect4json.do";
	/**
	 * These keys are final literals and get inlined into callers, while the API_XXT_ addresses
	 * above are non-final, so callers read their current value from this class each time and would
	 * see a reassignment.
	 */
	public static final String METHOD_XXT_PRE_LOGIN = "xxt_pre_login";
	public static final String METHOD_XXT_LOGIN = "xxt_login";
	/**
	 * The key for the user select step; its address API_XXT_USERSELECT shares XXT_HOST_LOGIN with
	 * the pre-login and login addresses above.
	 */
	public static final String METHOD_XXT_USERSELECT = "xxt_user_select";

	/**
	 * 信息通API
	 * 
	 */
	public static String XXT_HOST_JXLX = "jxlx.xxt.cn";
	/**
	 * XXT_HOST_JXLX, declared just above, must stay above every address that names it: in a static
	 * initializer a simple-name reference to a field declared later does not compile.
	 */
	public static String API_XXT_MCHOOSE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/multiIdentityChoose.action";
	public static String API_XXT_SEND_NOTICE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/msgSave.action";
	public static String API_XXT_MULTIDENTITY = XXT_HTTP + XXT_HOST_LOGIN + "/jxlx/android/multiIdentityChoose.action";
	public static String API_XXT_GETNAME = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/initSm.action";
	public static String API_XXT_ADDSUTDENT = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/saveStudentInfo.action";
	/**
	 * API_XXT_DELSTUDENT on XXT_HOST_JXLX and API_DELSTUDENT on HOST are separate addresses with
	 * separate keys, METHOD_XXT_DELSTUDENT and METHOD_APP_DELSTUDENT; changing one host does not
	 * move the other.
	 */
	public static String API_XXT_DELSTUDENT = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/deleteStudent.action";
	public static String API_XXT_MODIFYSTUDENT = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/modifyStudentOnly.action";
	public static String API_XXT_MODIFYSTUDENTPRE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/modifyStudentPre.action";
	public static String API_XXT_MODIFYPARENT = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/modifyParent.action";
	public static String API_XXT_MODIFYPARENT2 = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/modifyParent2.action";
	public static String API_XXT_GET_PASSWORD = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/AndroidGetPassword.action";
	public static String API_XXT_SHOUCLASSPERSONLIST = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/showClassPersonList.action";
	public static String API_XXT_DELETECHECK = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/deleteCheck.action";
	public static String API_XXT_SAVEPARENT = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/saveParent.action";
	public static String API_XXT_SAVEPARENT2 = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/person/saveParent2.action";
	public static String API_XXT_GETCODE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/getyzm.action";

	/**
	 * The query string is part of this constant, so anything a caller adds has to be joined with &
	 * rather than a second ?; the type value is fixed in the text and not passed in.
	 */
	public static String API_XXT_GETXIEYI = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/ktxxt/androidgethelpinfo.action?type=1";
	/**
	 * From here through API_XXT_REGISTER the paths share a ktxxt prefix under XXT_HOST_JXLX
	 * instead of the android prefix used above.
	 */
	public static String API_XXT_GETAUTHCODE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/ktxxt/androidgetvcode.action";
	public static String API_XXT_VERIFYAUTHCODE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/ktxxt/androidcheckvcode.action";
	public static String API_XXT_GETCLASSLISTBYTEACHERNUM = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/ktxxt/androidgetheadmasters.action";
	public static String API_XXT_REGISTER = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/ktxxt/androidktxxt.action";
	/**
	 * The initializer spans two source lines but builds one string; the line break adds nothing
	 * between the host and the path.
	 */
	public static String API_XXT_DEL_PARENT = XXT_HTTP + XXT_HOST_JXLX
			+ "/jxlx/android/person/deleteParent.action";

	/**
	 * 教信通服务
	 */
	public static String HTTP = "https://";
	/**
	 * HOST, with its scheme in HTTP just above, feeds most addresses from here to the end of the
	 * class. Both are non-final, so assigning HOST after the class has initialized leaves every
	 * address already built from it on the old host.
	 */
	public static String HOST = "tchs.schoolapp.example";
	/**
	 * Read only by the six addresses in the block after the message template fields and by
	 * API_GETFIRSTPARENTSHISTORYINFO; no address built on HOST depends on it.
	 */
	public static String HOST_FIRST = "dyfm.schoolapp.example";
	/**
	 * Read only by the METHOD_QINZI_, METHOD_QUXUE_ and METHOD_QX_ fields; despite their METHOD_
	 * prefix those fields hold full addresses, not short keys.
	 */
	public static String HOST_QINZI = "qinzi.schoolapp.example";
	public static String API_DEMO = HTTP + HOST + "/api/demo.do";
	/**
	 * The login addresses here all sit on HOST and differ only in path; this class holds no logic
	 * that picks one of them.
	 */
	public static String API_LOGIN = HTTP + HOST + "/ajax/xxtticketverfy.do";
	public static String API_LOGIN_BY_CODE = HTTP + HOST + "/ajax/loginbycode.do";
	public static String API_LOGIN_BY_PWD = HTTP + HOST + "/ajax/applogin.do";
	/** Keeps the login session alive (login.SessionKeepService). */
	public static String SESSIONKEEP = HTTP + HOST + "/ajax/sessionkeep.do";
	public static String API_FORGETPWDGETCODE = HTTP + HOST + "/ajax/forgetpwdgetcodev2.do";
	public static String API_FORGETPWDBYCODE = HTTP + HOST + "/ajax/forgetpwdbycode.do";
	public static String API_LOGIN_IDENTITYCHOOSE = HTTP + HOST + "/ajax/identityChoose.do";
	public static String API_LOGIN_GET_CODE = HTTP + HOST + "/ajax/logingetcodev2.do";
	/**
	 * Named without the API_ prefix used by its neighbours, like SESSIONKEEP above; trace callers
	 * by this exact name.
	 */
	public static String LOGOUT = HTTP + HOST + "/ajax/logout.do";
	public static String API_GETCLASSLIST = HTTP + HOST + "/ajax/classcontacts.do";
	/**
	 * The two class list paths differ only by a trailing digit; both remain declared, and this
	 * class has no logic to choose between them.
	 */
	public static String API_GETCLASSLIST_NEW = HTTP + HOST + "/ajax/classcontacts1.do";
	public static String API_MODIFY_PWD = HTTP + HOST + "/ajax/modifyPwd.do";
	/**
	 * The same path is reused on HOST_FIRST by API_FIRST_SENDCHATMESSAGE, so the two addresses
	 * differ only by host.
	 */
	public static String API_SENDCHATMESSAGE = HTTP + HOST + "/ajax/sendChatMessage";
	/**
	 * From here through API_GETUNREADCOMMAND the paths sit under /im/ on HOST rather than /ajax/,
	 * so a path rewrite for one prefix does not cover these.
	 */
	public static String API_TEST_SENDCHATMESSAGE = HTTP + HOST + "/im/pushperson.do";
	public static String API_SENDFIRSTPARENTS = HTTP + HOST + "/im/sendMsg2Mp.do";
	public static String API_SENDGROPMESSAGE = HTTP + HOST + "/im/pushgroup.do";
	public static String API_GETUNREADMESSAGE = HTTP + HOST + "/im/getUnReadMessage.do";
	public static String API_GETUNREADMESSAGECOUNT = HTTP + HOST + "/im/getUnReadMessageCount.do";
	public static String API_GETUNREADCOMMAND = HTTP + HOST + "/im/rePushCommand.do";
	public static String API_GETUNITLIST = HTTP + HOST + "/ajax/getUnitList.do";
	/**
	 * Like the class list pair above, this variant differs from API_GETUNITLIST only by a trailing
	 * digit in the path.
	 */
	public static String API_GETUNITLIST_NEW = HTTP + HOST + "/ajax/getUnitList1.do";
	public static String API_GETUSERGROUP = HTTP + HOST + "/ajax/getUserGroup.do";
	/**
	 * 群邀请群发消息
	 */
	public static String API_SENDINVITEMSG = HTTP + HOST + "/ajax/sendinvitemsg.do";
	/**
	 * 群邀请获取消息
	 */
	public static String API_INVITEMSGGET = HTTP + HOST + "/ajax/invitemsgget.do";
	public static String API_GETUSERGROUP_MEMBER = HTTP + HOST + "/ajax/getUserGroupMember.do";
	/**
	 * Another /im/ address among /ajax/ ones; the key METHOD_APP_UPLOADCLIENTID holds different
	 * text from this path's last segment, so the two cannot be matched by string.
	 */
	public static String API_UPLOADCLIENTID = HTTP + HOST + "/im/clientbinding.do";
	public static String API_GETAPPLIST = HTTP + HOST + "/ajax/applist.do";
	public static String API_GETAPPINFO = HTTP + HOST + "/ajax/appInfo.do";
	public static String API_DELETE_RECEIVED_NOTIFY_MSG = HTTP + HOST + "/ajax/delReceivedNotifyMsg.do";

	/**
	 * 消息模版
	 */
	@Deprecated
	public static String API_XXT_TEMPLATE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/msgTemplate.action";
	/**
	 * Although these two sit between blocks built on HOST, they are built from XXT_HTTP and
	 * XXT_HOST_JXLX, so a change to HOST does not reach them.
	 */
	public static String API_XXT_FAV_TEMPLATE = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/msgFavorites.action";
	public static String API_XXT_ADD_FAV = XXT_HTTP + XXT_HOST_JXLX + "/jxlx/android/message/msgFavoritesSave.action";

	/**
	 * Start of the HOST_FIRST block: each of these six addresses joins HTTP with HOST_FIRST and a
	 * path, so a change to HOST leaves them unchanged while a change to HTTP still applies.
	 */
	public static String API_FIRSTINDEXLIST = HTTP + HOST_FIRST + "/appajax/receivedMpMsgList.do";
	public static String API_FIRST_SENDCHATMESSAGE = HTTP + HOST_FIRST + "/ajax/sendChatMessage";
	public static String API_GETMPLIST = HTTP + HOST_FIRST + "/appajax/mpList.do";
	public static String API_GETMPINFO = HTTP + HOST_FIRST + "/appajax/mpInfo.do";
	public static String API_GETMPMENU = HTTP + HOST_FIRST + "/appajax/getmpmenu.do";
	public static String API_CLICKMPMENU = HTTP + HOST_FIRST + "/appajax/clickmpmenu.do";

	/**
	 * Declared final, but HTTP and HOST are not constant variables, so this is not a compile-time
	 * constant; it is computed at class initialization and callers read it from here rather than
	 * inlining it.
	 */
	public static final String API_SPLASHLIST = HTTP + HOST + "/ajax/splashlist.do";
	/**
	 * 新模版接口
	 */
	public static String API_TEMPLATE_NEW = HTTP + HOST + "/ajax/smsTemplateQuery.do";
	/**
	 * Template addresses on HOST. Two names extend SEARCH_CONTENT with BY_KEYWORDS and
	 * BY_HOTWORDSID, while a single key, METHOD_TEMPLATE_SEARCH_CONTENT, stands beside both.
	 */
	public static String API_TEMPLATE_NEW_CLASSIFY_SORT = HTTP + HOST + "/ajax/smsTemplateSortQuery.do";
	public static String API_TEMPLATE_NEW_CLASSIFY_SMS = HTTP + HOST + "/ajax/smsTemplateQueryBySort.do";
	public static String API_TEMPLATE_SEARCH_HOTWORDS = HTTP + HOST + "/ajax/smsHotWordQuery.do";
	public static String API_TEMPLATE_SEARCH_KEYWORDS = HTTP + HOST + "/ajax/smsTemplateTitleQuery.do";
	public static String API_TEMPLATE_SEARCH_CONTENT_BY_KEYWORDS = HTTP + HOST + "/ajax/smsTemplateQueryBySearchWord.do";
	public static String API_TEMPLATE_SEARCH_CONTENT_BY_HOTWORDSID = HTTP + HOST + "/ajax/smsTemplateQueryByHotWord.do";

	/**
	 * 群聊
	 */
	public static String API_USER_AVATAR_NEW = HTTP + HOST + "/ajax/getAvatar.do";
	/**
	 * The matching keys for these two are METHOD_APP_CreateQun and METHOD_APP_ADDQUNMEMBER, whose
	 * text differs from these paths.
	 */
	public static String API_CREATEQUN = HTTP + HOST + "/ajax/createCustomGroup.do";
	public static String API_ADDQUNMEMBER = HTTP + HOST + "/ajax/addCustomGroupMember.do";

	/**
	 * 家长会
	 */
	/**
	 * 获取家长会列表未读数
	 */
	public static String API_GETJZHMEETINGLISTUNREADCOUNT = HTTP + HOST + "/ajax/meeting/getUnreadMeetingMsg.do";
	/**
	 * Every meeting address from the unread count above through API_GETJZHUNREADMESSAGE shares the
	 * /ajax/meeting/ prefix on HOST and has a METHOD_APP_ key with the same name suffix near the
	 * top of the class.
	 */
	public static String API_GETJZHLIST = HTTP + HOST + "/ajax/meeting/getMeetingList.do";
	public static String API_CREATEJZH = HTTP + HOST + "/ajax/meeting/saveMeeting.do";
	public static String API_GETMEETINGDETAILANDMEMBERS = HTTP + HOST + "/ajax/meeting/viewUserDetail.do";
	public static String API_GETMEETINGINFO = HTTP + HOST + "/ajax/meeting/meetingdata.do";
	public static String API_MODIFYJZHMEMBER = HTTP + HOST + "/ajax/meeting/modifyMember.do";
	public static String API_MODIFYJZHMEETINGINFO = HTTP + HOST + "/ajax/meeting/modiMeeting.do";
	public static String API_MODIFYJZHMEETINGSTATUS = HTTP + HOST + "/ajax/meeting/modiMeetingStatus.do";
	public static String API_UPDATEJZHMEETINGMEMBERSTATUS = HTTP + HOST + "/ajax/meeting/modiJoinStatus.do";
	public static String API_JZHSENDMESSAGE = HTTP + HOST + "/ajax/meeting/saveMeetingMsg.do";
	public static String API_GETJZHUNREADMESSAGE = HTTP + HOST + "/ajax/meeting/unreadmeetingmsglist.do";
	/**
	 * The meeting prefix ends here: this and the following group addresses go straight under
	 * /ajax/, even though they stay below the meeting heading; placement in the class has no
	 * effect on the built values.
	 */
	public static String API_DELQUNMEMBER = HTTP + HOST + "/ajax/removeCustomGroupMember.do";
	public static String API_MODIFYGROUPNICK = HTTP + HOST + "/ajax/modifyGroupNick.do";
	public static String API_GETQUNMEMBER = HTTP + HOST + "/ajax/getUserGroupMember1.do";
	public static String API_DISMISSQUN = HTTP + HOST + "/ajax/dismissCustomGroup.do";
	public static String API_UPDATEQUN = HTTP + HOST + "/ajax/updateCustomGroupInfo.do";
	public static String API_QUITQUN = HTTP + HOST + "/ajax/quitCustomGroup.do";
	public static String API_GETACCOUNTINFO = HTTP + HOST + "/ajax/queryYbtAccountByJxlxUser.do";
	public static String API_GETFRIENDLIST = HTTP + HOST + "/ajax/getFriendList.do";
	public static String API_SENDNOTICE = HTTP + HOST + "/ajax/sendNotifyMsg.do";
	public static String API_SENDNOTICE_CONFIREM = HTTP + HOST + "/ajax/completeSendXxtMsg.do";
	public static String API_GETMEMBERINFO = HTTP + HOST + "/ajax/getUserBaseInfo.do";
	public static String API_GETXXTMEMBERINFO = HTTP + HOST + "/ajax/getUserXxtInfo.do";
	public static String API_GETNOTICELIST = HTTP + HOST + "/ajax/getSentNotifyMsgList.do";
	public static String API_GETRECEIVENOTICELIST = HTTP + HOST + "/ajax/getReceivedNotifyMsgList.do";
	public static String API_GETCONNECTORNOTIFYMSGLIST = HTTP + HOST + "/ajax/getConnectorNotifyMsgList.do";
	public static String API_GETUSERACCOUNTPOWER = HTTP + HOST + "/ajax/getUserAccountPower.do";
	public static String API_GETTEACHERTITLE = HTTP + HOST + "/ajax/getTeacherTitle.do";
	/**
	 * The WAIT_NOTICE pair, a list and a removal; this class fixes only their addresses, not the
	 * parameters either call carries.
	 */
	public static String API_WAIT_NOTICE_LIST = HTTP + HOST + "/ajax/presendMsgList.do";
	public static String API_WAIT_NOTICE_REMOVE = HTTP + HOST + "/ajax/removePresendMsg.do";
	/**
	 * Uses a literal scheme instead of HTTP, so changing HTTP leaves this address on its own
	 * scheme; only HOST is shared with its neighbours.
	 */
	public static String API_FILEUPLOAD = "http://" + HOST + "/ajax/fileUpload.do";

	/**
	 * One whole literal with its own scheme and host, so it follows neither HTTP nor HOST; the
	 * helpId value is fixed in the text and not supplied by callers.
	 */
	public static final String URL_CREATE_PUNCHIN_HELP = "http://tch.schoolapp.example/m/helpdetail.do?helpId=47";

	/**
	 * 加好友
	 */
	public static String API_ADDFRIEND = HTTP + HOST + "/ajax/inviteFriend.do";

	/**
	 * Invite, unfriend and answer addresses are independent strings on HOST; nothing in this class
	 * orders the calls.
	 */
	public static String API_DELFRIEND = HTTP + HOST + "/ajax/unfriend.do";

	/**
	 * 加好友反馈
	 */
	public static String API_ADDFRIEND_BACK = HTTP + HOST + "/ajax/answerInviteFriend.do";

	/**
	 * 信息通手机号检验
	 */
	public static String API_MOBILECHECK = HTTP + HOST + "/ajax/xxtMobileCheck.do";

	/**
	 * 老师删除学生
	 */
	public static String API_DELSTUDENT = HTTP + HOST + "/ajax/delstudent.do";

	/**
	 * 根据信息通id 获取数字平台的账号信息
	 */
	public static String API_GETJXLXUSERINFOBYWEBID = HTTP + HOST + "/ajax/getJxlxUserInfoByWebId.do";
	
	/**
	 * 更新头像
	 */
	public static String API_UPDATEUSERHEADPORTRAIT = HTTP + HOST + "/ajax/updateUserHeadportrait.do";
	
	/**
	 * 获取个人信息
	 */
	public static String API_GETMYBASEINFO = HTTP + HOST + "/ajax/getMyBaseInfo.do";
	
	/**
	 * 保存个人信息
	 */
	public static String API_UPDATEUSERBASEINFO = HTTP + HOST + "/ajax/updateUserBaseInfo.do";
	//设置隐私权限
	public static String API_SETPRIVATEAUTH = HTTP + HOST + "/ajax/SetPrivateAuth.do";
	/**
	 * 设置群成员的权限
	 */
	public static String API_QunSetMemberManager = HTTP + HOST + "/ajax/setUnitGroupMemberForbidFlag.do";
	/**
	 * 设置全群禁言
	 */
	public static String API_QunALLSetMemberManager = HTTP + HOST + "/ajax/setUnitGroupAllMemberForbid.do";
	/**
	 * 获取宝贝信息列表
	 */
	public static String API_GETCHILDRENINFO = HTTP + HOST + "/ajax/getChildrenInfo.do";
	
	/**
	 * 修改宝贝信息
	 */
	public static String API_UPDATECHILDINFO = HTTP + HOST + "/ajax/modifyChildInfo.do";
	
	/**
	 * 获取token
	 */
	public static String API_GETTOKEN = HTTP + HOST + "/auth/getToken.do";
	
	/**
	 * 获取家长与第一时间的历史信息
	 */
	public static String API_GETFIRSTPARENTSHISTORYINFO = HTTP + HOST_FIRST + "/appajax/receivedMpMsgList.do";
	
	/**
	 * 移除孩子
	 */
	public static String API_REMOVESTUDENT = HTTP + HOST + "/ajax/removeJxlxStudent.do";
	
	/**
	 * 获取版本信息
	 */
	public static String API_GETVERSION = HTTP + HOST + "/ajax/getNewVersionInfo.do";
	
	/**
	 * 添加收藏
	 */
	public static String API_ADDFAVORITE = HTTP + HOST + "/ajax/addFavorite.do";
	
	/**
	 * 获取收藏列表
	 */
	public static String API_MSGFAVLIST= HTTP + HOST + "/ajax/msgFavList.do";
	
	/**
	 * 取消收藏
	 */
	public static String API_CANCELFAVORITE= HTTP + HOST + "/ajax/cancelFavorite.do";
	
	/**
	 * 获取用户表扬权限
	 */
	public static String API_TEACHERRIGHT = HTTP + HOST + "/ajax/getJxlxteacherRightUnits.do";
	
	/**
	 * 获取帮助信息列表
	 */
	public static String API_GET_HELP_LIST = HTTP + HOST + "/ajax/helpList.do";
	
	/**
	 * 获取帮助详情
	 */
	public static String API_GET_HELP_DETAIL = HTTP + HOST + "/ajax/helpDetail.do";
	
	/**
	 * 意见反馈
	 */
	public static String API_SAVE_SUGGEST = HTTP + HOST + "/ajax/supportMsg.do";
	
	/**
	 * 获取广告列表
	 */
	public static String API_ADSPOTLIST = HTTP + HOST + "/ajax/adspotlist.do";
	
	/**
	 * 第一时间头像
	 */
	public static String IMG_FACE = "http://pic.schoolapp.example/user_img/0/0/face.png";
	/**
	 * Like IMG_FACE above, these image addresses are complete literals on a separate picture host
	 * and do not derive from HTTP or HOST.
	 */
	public static String IMG_NOTICE = "http://pic.schoolapp.example/user_img/0/0/icon_notice.png";
	public static String IMG_NOTICE_ASSISTANT = "http://pic.schoolapp.example/user_img/0/0/icon_notice_assistants.png";
	public static String IMG_QUN = "http://pic.schoolapp.example/user_img/0/0/icon_qunchat.png";
	
	/**
	 * 补丁接口
	 */
	public static final String API_GETPATCHINFO = HTTP + HOST + "/ajax/getPatchInfo.do";
	
	/**
	 * 群禁言
	 */
	public static final String API_SETGROUPFORBID = HTTP + HOST + "/ajax/setGroupForbid.do";
	
	
	/************************
	 * 第一时间
	 * 
	 **********************/
	public static final String METHOD_GETAPPLIST = "getAPPList";
	/**
	 * Final literal keys again, unlike the addresses around them; the APP keys share suffixes with
	 * API_GETAPPLIST and API_GETAPPINFO, and the MP keys with API_GETMPLIST and API_GETMPINFO.
	 */
	public static final String METHOD_GETAPPINFO = "getAPPInfo";
	public static final String METHOD_GETMPLIST = "getMpList";
	public static final String METHOD_GETMPINFO = "getMpInfo";

	/************************
	 * 班级圈
	 * 
	 **********************/
	// 班级圈单位列表获取
	public static final String METHOD_CLASSZONE_UNITLIST_GET = HTTP + HOST + "/ajax/q/unitlistget.do";
	// 班级圈首页信息
	public static final String METHOD_CLASSZONE_INDEX_GET = HTTP + HOST + "/ajax/q/quanindex.do";
	// 班级圈设置修改
	public static final String METHOD_CLASSZONE_SETTING_MODI = HTTP + HOST + "/ajax/q/quanmodi.do";
	// 班级圈相册新增
	public static final String METHOD_CLASSZONE_ALBUM_ADD = HTTP + HOST + "/ajax/q/quanalubmadd.do";
	// 班级圈相册修改
	public static final String METHOD_CLASSZONE_ALBUM_MODI = HTTP + HOST + "/ajax/q/quanalubmmodi.do";
	// 班级圈相册删除
	public static final String METHOD_CLASSZONE_ALBUM_DEL = HTTP + HOST + "/ajax/q/quanalubmdel.do";
	// 班级圈相册列表获取
	public static final String METHOD_CLASSZONE_ALBUM_LIST_GET = HTTP + HOST + "/ajax/q/quanalubmlistget.do";
	// 班级圈相册下图片列表获取
	public static final String METHOD_CLASSZONE_ALBUM_PICLIST_GET = HTTP + HOST + "/ajax/q/quanalubmpiclistget.do";
	// 班级圈消息列表获取
	public static final String METHOD_CLASSZONE_MSGLIST_GET = HTTP + HOST + "/ajax/q/quanmsglistget.do";
	// 班级圈消息新增
	public static final String METHOD_CLASSZONE_MSG_ADD = HTTP + HOST + "/ajax/q/quanmsgadd.do";
	// 班级圈消息删除
	public static final String METHOD_CLASSZONE_MSG_DEL = HTTP + HOST + "/ajax/q/quanmsgdel.do";
	// 班级圈封面修改
	public static final String METHOD_CLASSZONE_COVER_MODI = HTTP + HOST + "/ajax/q/quanmodi.do";
	// 获取图片文件的URL
	public static final String METHOD_CLASSZONE_FILE_GET = "http://" + HOST + "/ajax/file.do?fileId=";
	/**
	 * Same base as METHOD_CLASSZONE_FILE_GET with imgsize=L added before fileId. Both end in
	 * fileId= so the caller appends only the id; appending 123 ends this one with
	 * imgsize=L&fileId=123. Both start with a literal scheme, so HTTP does not affect them, and
	 * like the other METHOD_CLASSZONE_ fields they hold addresses, not keys.
	 */
	public static final String METHOD_CLASSZONE_FILE_GET_L = "http://" + HOST + "/ajax/file.do?imgsize=L&fileId=";
	// 消息添加回复 增加评论
	public static final String METHOD_CLASSZONE_MSG_REPLY_ADD = HTTP + HOST + "/ajax/q/quanmsgreplyadd.do";
	// 消息删除回复
	public static final String METHOD_CLASSZONE_MSG_REPLY_DEL = HTTP + HOST + "/ajax/q/quanmsgreplydel.do";
	// 消息回复列表获取
	public static final String METHOD_CLASSZONE_MSG_REPLY_GET = HTTP + HOST + "/ajax/q/quanmsgreplyget.do";
	// 消息添加赞
	public static final String METHOD_CLASSZONE_MSG_ZAN_ADD = HTTP + HOST + "/ajax/q/quanmsgzanadd.do";
	// 消息删除赞
	public static final String METHOD_CLASSZONE_MSG_ZAN_DEL = HTTP + HOST + "/ajax/q/quanmsgzandel.do";
	// 相册图片移动
	public static final String METHOD_CLASSZONE_ALBUM_PIC_MOV = HTTP + HOST + "/ajax/q/quanalbumpicmov.do";
	// 相册图片删除
	public static final String METHOD_CLASSZONE_ALBUM_PIC_DEL = HTTP + HOST + "/ajax/q/quanalbumpicdel.do";
	// 相册详情
	public static final String METHOD_CLASSZONE_ALBUM_GET = HTTP + HOST + "/ajax/q/quanalubminfoget.do";
	// 用于转发的单位列表获取
	public static final String METHOD_CLASSZONE_SHAREUNITLIST_GET = HTTP + HOST + "/ajax/q/shareunitlistget.do";
	// 用于转发的信息
	public static final String METHOD_CLASSZONE_QUANURLSHARE = HTTP + HOST + "/ajax/q/quanurlshare.do";
	// 用于投诉班级圈对话
	public static final String METHOD_CLASSZONE_MSG_COMPLAIN = HTTP + HOST + "/ajax/q/quanmsgcomplain.do";
	// 获取用户的班级圈操作列表
	public static final String METHOD_CLASSZONE_QUAN_USER_LIST = HTTP + HOST + "/ajax/q/quanuserlist.do";
	// 用户设置
	public static final String METHOD_CLASSZONE_USER_SETTING = HTTP + HOST + "/ajax/q/quanuserset.do";
	// 与我相关的消息
	public static final String METHOD_CLASSZONE_ME_RELATED = HTTP + HOST + "/ajax/q/quanmsgmyrelated.do";
	// 删除与我相关的消息
	public static final String METHOD_CLASSZONE_ME_RELATED_DEL = HTTP + HOST + "/ajax/q/quanmsgmyrelateddel.do";
	// 班级圈单条消息详情(与我相关，学生审批跳入）
	public static final String METHOD_CLASSZONE_MSG_DETAIL = HTTP + HOST + "/ajax/q/quanmsgget.do";
	//鼓励
	public static final String METHOD_CLASSZONE_ENCOURAGE = HTTP + HOST + "/ajax/encourage.do";

	// 我的班级圈发送的内容列表
	public static final String METHOD_MY_CLASSZONE_CONTENT_LIST = HTTP + HOST + "/ajax/q/mymsglist.do";

	// 我的班级圈批量删除
	public static final String METHOD_MY_CLASSZONE_DELETE_SELETE = HTTP + HOST + "/ajax/q/mymsgdel.do";
	// 根据分享id获取分享链接
	public static final String CLASSZONE_SHARE_LINK = HTTP + HOST + "/ajax/q/quansharelink.do";

	// 历史班级圈毕业年级列表
	public static final String METHOD_HISTORYCLASSZONE_HISQUANLIST = HTTP + HOST
			+ "/ajax/q/hisquanlist.do";

	// 历史班级圈查询
	public static final String METHOD_HISTORYCLASSZONE_CONTENT_LIST = HTTP + HOST
			+ "/ajax/q/hisquanmsglist.do";
	// token验证
	public static final String METHOD_QINZI_SUBMIT_TOKEN = HTTP + HOST_QINZI + "/api/validatetoken.do";
	// 家长活动列表
	public static final String METHOD_QUXUE_ACTIVITYLIST_GET = HTTP + HOST_QINZI
			+ "/api/activitylist_get.do";
	// 家长历史活动列表
	public static final String METHOD_QUXUE_ACTIVITYLIST_HISTORY_GET = HTTP + HOST_QINZI
			+ "/api/activitylist_history_get.do";
	// 家长活动详情
	public static final String METHOD_QX_ACTIVITY_DETAIL = HTTP + HOST_QINZI
			+ "/api/activitydetail_get.do";
	// 家长E码列表
	public static final String METHOD_QX_MY_ECODE_LIST = HTTP + HOST_QINZI + "/api/ecodelist_get.do";
	// 创建订单
	public static final String METHOD_QX_SUBMIT_CREATE_ORDER = HTTP + HOST_QINZI + "/api/order_create.do";
	// 支付处理
	public static final String METHOD_QX_ORDER_PAY_CONFIRM = HTTP + HOST_QINZI + "/api/pay_deal.do";

	// 订单列表
	public static final String METHOD_QX_ORDERLIST_GET = HTTP + HOST_QINZI + "/api/orderlist_get.do";
	// 订单详情
	public static final String METHOD_QX_ORDERDETAIL_GET = HTTP + HOST_QINZI + "/api/orderdetail_get.do";

	// 获取优惠券列表
	public static final String METHOD_QX_FAVOURLIST_GET = HTTP + HOST_QINZI + "/api/favourlist_get.do";
	// 获取支付配置
	public static final String METHOD_QX_PAY_CONFIG = HTTP + HOST_QINZI + "/api/payconfig_get.do";
	// 订单详情后再次支付接口
	public static final String METHOD_QX_ORDER_DETAIL_PAY = HTTP + HOST_QINZI + "/api/pay_verify.do";
	// 取消订单
	public static final String METHOD_QX_ORDER_CANCEL = HTTP + HOST_QINZI + "/api/order_cancel.do";
	// 申请退款
	public static final String METHOD_QX_ORDER_REFUND = HTTP + HOST_QINZI + "/api/refund_create.do";
	// 申请退款原因列表
	public static final String METHOD_QX_ORDER_REFUND_REASON = HTTP + HOST_QINZI
			+ "/api/refundreasonlist_get.do";
	// 查询退款进展
	public static final String METHOD_QX_ORDER_REFUND_PROGRESS = HTTP + HOST_QINZI
			+ "/api/refund_detail_get.do";
	// 收藏操作
	public static final String METHOD_QX_ACTIVITY_FAVOURITE = HTTP + HOST_QINZI
			+ "/api/user_favourite.do";
	// 创建咨询
	public static final String METHOD_QX_CREATE_CONSULT  = HTTP + HOST_QINZI
			+ "/api/consult_create.do";
	// 获取咨询列表
	public static final String METHOD_QX_CONSULTLIST_GET  = HTTP + HOST_QINZI
			+ "/api/consultlist_get.do";
	// 我的咨询列表
	public static final String METHOD_QX_MYCONSULTLIST_GET  = HTTP + HOST_QINZI
			+ "/api/myconsultlist_get.do";
	/*************
	 * 积分相关接口
	 */
	// 我的任务列表
	public static final String METHOD_POINTS_MYPOINTSTASK = HTTP + HOST + "/ajax/mypointsTask.do";
	// 获取积分
	public static final String METHOD_POINTS_GETPOINTS = HTTP + HOST + "/ajax/getPoints.do";
	// 消费明细
	public static final String METHOD_POINTS_DETAIL = HTTP + HOST + "/ajax/pointslist.do";
	// 积分全校排名
	public static final String METHOD_ALL_RANK = HTTP + HOST + "/ajax/pointsrankinglist.do";
	// 老师排名接口
	public static final String METHOD_TEA_RANK = HTTP + HOST + "/ajax/teaRank.do";
	// 机构内排名
	public static final String METHOD_ORG_RANK = HTTP + HOST + "/ajax/orgRank.do";
	// 我收到的嘉奖
	public static final String METHOD_MY_RECEIVE_AWARD = HTTP + HOST + "/ajax/myencoragelist.do";

	/**
	 * 老师班级管理
	 */
	public static final String METHOD_CLASSMEMBER = HTTP+HOST+"/ajax/classmember.do";
	/**
	 * Class management addresses, all under /ajax/ on HOST; the spacing around + differs from
	 * other blocks, but each string is still scheme, host and path in that order.
	 */
	public static final String METHOD_CLASSADDSTU = HTTP+HOST+"/ajax/classaddstu.do";
	public static final String METHOD_CLASSSTUGET = HTTP+HOST+"/ajax/classstuget.do";
	public static final String METHOD_CLASSCONKT = HTTP+HOST+"/ajax/classktcon.do";
	public static final String METHOD_CLASSREMOVESTU = HTTP+HOST+"/ajax/classremovestu.do";
	public static final String METHOD_CLASSEDITSTU = HTTP+HOST+"/ajax/classeditstu.do";
	public static final String METHOD_CLASSADDCON = HTTP+HOST+"/ajax/classaddcon.do";
	public static final String METHOD_CLASSEDITCON = HTTP+HOST+"/ajax/classeditcon.do";
	public static final String METHOD_CLASSREMOVECON = HTTP+HOST+"/ajax/classremovecon.do";
	public static final String METHOD_MASTERCLASSLIST = HTTP + HOST + "/ajax/masterclasslist.do";
	//添加学生
	public static final String METHOD_ADDSTUQCODE = HTTP+HOST+"/ajax/unitAddStu.do";
	
	
	/**
	 * 拍大头
	 */
	public static final String API_BASICPHOTO = HTTP + HOST + "/attend/stu/basicPicUpload.do";
	/**
	 * Teacher counterpart of API_BASICPHOTO: the same last path segment, with tch in place of stu
	 * in the middle of the path.
	 */
	public static final String API_BASICPHOTO_TCH = HTTP + HOST + "/attend/tch/basicPicUpload.do";
	
	/**
	 * 定向推接口
	 */
	public static final String METHOD_PUSHSETGET = HTTP + HOST + "/im/pushSetGet.do";
	/**
	 * The get, add and delete addresses for push settings sit under /im/ like the messaging
	 * addresses earlier, not under /ajax/.
	 */
	public static final String METHOD_PUSHSETADD = HTTP + HOST + "/im/pushSetAdd.do";
	public static final String METHOD_PUSHSETDEL = HTTP + HOST + "/im/pushSetDel.do";
	
	/**
	 * 快捷通知 
	 */
	public static final String METHOD_QUICK_NOTICE_OUTBOX_GROUP= HTTP + HOST + "/ajax/notifyGroupList.do";
	/**
	 * Quick notice addresses on HOST; the outbox, message list, send, delete and user list calls
	 * each have their own path and no paired key in this class.
	 */
	public static final String METHOD_QUICK_NOTICE_GROUP_MSG_LIST= HTTP + HOST + "/ajax/notifyGroupMsgList.do";
	public static final String METHOD_QUICK_NOTICE_GROUP_SEND= HTTP + HOST + "/ajax/notifyGroupSend.do";
	public static final String METHOD_QUICK_NOTICE_GROUP_DELETE= HTTP + HOST + "/ajax/notifyGroupDel.do";
	public static final String METHOD_QUICK_SETTING_GROUP_USER_= HTTP + HOST + "/ajax/notifyGroupUserList.do";
	
	/**
	 * Unlike URL_CREATE_PUNCHIN_HELP, this help page address is built from HTTP and HOST, so it
	 * follows both; the helpId value is fixed in the text.
	 */
	public static final String URL_USER_LICENSE2 =HTTP + HOST + "/m/helpdetail.do?helpId=44";
	
	/**
	 * 亲子关系
	 */
	public static String API_REGISTER_GETRELATIONSHIPINFO=HTTP+HOST+"/ajax/relationshipdic.do";
	
	/**
	 * 考勤
	 */
	public static final String METHOD_ATTEND_STU_LIST = HTTP + HOST+ "/attend/stuAttendlist.do";
	/**
	 * Student attendance addresses under /attend/ on HOST; the list, calendar and detail calls
	 * differ only in path.
	 */
	public static final String METHOD_ATTEND_CLASS_CALENDAR_LIST = HTTP + HOST+ "/attend/stuAttendDatelist.do";
	public static final String METHOD_ATTEND_STU_DETAIL_LIST = HTTP + HOST+ "/attend/stuAttendDetaillist.do";
	public static final String METHOD_ATTEND_FULL_ATTEND_LIST = HTTP + HOST+ "/attend/getfullattendstu.do";
	public static final String METHOD_ATTEND_FULL_ATTEND_SEND_STATUS = HTTP + HOST+ "/attend/getFullStu.do";
	public static final String METHOD_ATTEND_CLASS_MONTH_REPORT = HTTP + HOST+ "/attend/getmonthattendrate.do";
	public static final String METHOD_ATTEND_CLASS_GETSTUATTENDTJ_ = HTTP + HOST+ "/attend/getstuattendtj.do";
	public static final String METHOD_ATTEND_CLASS_REPLY_LEAVE = HTTP + HOST+ "/attend/leavemsgreply.do";
	/**
	 * Teacher attendance addresses start here; the tab after static is only whitespace and does
	 * not change the declaration.
	 */
	public static	final String METHOD_ATTEND_TEACHER_SCHOOL_LIST = HTTP + HOST+ "/attend/tchOrglist.do";
	public static	final String METHOD_ATTEND_TEACHER_CALENDAR_LIST = HTTP + HOST+ "/attend/tchAttendDatelist.do";
	public static	final String METHOD_ATTEND_TCH_DETAIL_LIST = HTTP + HOST+ "/attend/tchAttendDetaillist.do";
	public static	final String METHOD_ATTEND_TCH_LEAVE_SUBMINT = HTTP + HOST+ "/attend/tchSubmitLeave.do";
	public static	final String METHOD_ATTEND_MY_CARD_LIST = HTTP + HOST+ "/attend/mytchcardlist.do";
	public static	final String METHOD_ATTEND_TCH_CARD_LIST = HTTP + HOST+ "/attend/tchCardList.do";
	
	/**直播**/
	public static final String LIVE_VIDEO_ACCESS_TOKEN = HTTP + HOST + "/video/getAccessToken.do";
	/**
	 * All four live video addresses sit under /video/ on HOST; this access token address is
	 * separate from API_GETTOKEN, which sits under /auth/.
	 */
	public static final String LIVE_VIDEO_DEVICE_LIST = HTTP + HOST + "/video/getCameraList.do";
	public static final String LIVE_VIDEO_SHOW_HELP = HTTP + HOST + "/video/getNotes.do";
	public static final String LIVE_VIDEO_SHOW_AUTH = HTTP + HOST + "/video/getRules.do";
	
	/**食谱**/
	public static final String RECIPE_ORG_WEEK_LIST = HTTP + HOST + "/ajax/recipeList.do";
	
	/**学校管理后台**/
	public static final String METHOD_SCHOOL_MANAGER_HOME = HTTP + HOST + "/ajax/adminInfo.do";
	/**
	 * School admin addresses on HOST; the two WEB_ fields below are built the same way as these
	 * METHOD_ ones and differ only by name prefix.
	 */
	public static final String METHOD_SCHOOL_MANAGER_CLASSZONE_LIST = HTTP + HOST + "/ajax/orgQuanInfo.do";
	public static final String WEB_SCHOOL_MANAGER_CLASSZONE_DESC = HTTP + HOST + "/ajax/getQRules.do";
	public static final String WEB_SCHOOL_MANAGER_NOTICE_DESC = HTTP + HOST + "/ajax/getMsgRules.do";
	public static final String METHOD_SCHOOL_MANAGER_CLASSZONE_MSG_DEL = HTTP + HOST + "/ajax/adminDelQMsg.do";
	public static final String METHOD_SCHOOL_MANAGER_NOTICE = HTTP + HOST + "/ajax/orgNoticeInfo.do";
	public static final String METHOD_SCHOOL_MANAGER_STU_DAILY = HTTP + HOST + "/ajax/stuDayAtnd.do";
	public static final String METHOD_SCHOOL_MANAGER_STU_MONTH = HTTP + HOST + "/ajax/stuMonthAtnd.do";
	public static final String METHOD_SCHOOL_MANAGER_TCH_DAILY = HTTP + HOST + "/ajax/teaDayAtnd.do";
	/**
	 * The daily and custom-date teacher attendance addresses each have a per-person detail
	 * counterpart below, with ByYbtId in the path.
	 */
	public static final String METHOD_SCHOOL_MANAGER_TCH_CUSTOM = HTTP + HOST + "/ajax/teaAtndByDate.do";
	public static final String METHOD_SCHOOL_MANAGER_TCH_DAILY_DETAIL = HTTP + HOST + "/ajax/teaDayAtndByYbtId.do";
	public static final String METHOD_SCHOOL_MANAGER_TCH_CUSTOM_DETAIL = HTTP + HOST + "/ajax/teaAtndByYbtId.do";
	
	//闪退错误上报
	public static String API_CRASH_ERROR_REPORT = HTTP + HOST + "/error/apperror.do";
	

	/**
	 * 故事屋
	 */
	public static final String STORY_SEARCH_KEYWORD = HTTP + HOST + "/gsw/searchwordlist.do";// 搜索关键字
	/**
	 * Story addresses all sit under /gsw/ on HOST; their trailing comments give each one's role,
	 * and each path is its own string with no link between fields.
	 */
	public static final String STORY_SEARCH_RESULT = HTTP + HOST + "/gsw/searchstorylist.do";// 搜索结果
	public static final String STORY_FIRST_BANNER = HTTP + HOST + "/gsw/bannerlist.do";// 首页的banner
	public static final String STORY_FIRST_STORE = HTTP + HOST + "/gsw/topclassifylist.do";// 首页的故事库
	public static final String STORY_LIBRARY_STORY = HTTP + HOST + "/gsw/classifystorylist.do";// 故事库的故事
	public static final String STORY_LIBRARY_COMMENT = HTTP + HOST + "/gsw/classifyreplylist.do";// 故事库的评论
	public static final String STORY_FIRST_EVERY_RECOMMEND = HTTP + HOST + "/gsw/newstorylist.do";// 首页的每日推荐(开始页面每日推荐)
	public static final String STORY_MY_COLLECTE = HTTP + HOST + "/gsw/collectstorylist.do";// 我的收藏接口
	public static final String STORY_CANCLE_COLLECTE = HTTP + HOST + "/gsw/collectstorydel.do";// 取消收藏接口
	public static final String STORY_HOT_PALY = HTTP + HOST + "/gsw/hotstorylist.do";// 热门故事接口
	public static final String STORY_LIBRARY_MORE = HTTP + HOST + "/gsw/classifylist.do";// 故事库的更多接口
	public static final String STORY_REPLY_STORY = HTTP + HOST + "/gsw/replyadd.do";// 回复评论的接口
	public static final String STORY_REPLY_STORY_DEL = HTTP + HOST + "/gsw/replydel.do";// 删除评论的接口
	public static final String STORY_REPLY_STORY_COMPLAIN = HTTP + HOST + "/gsw/replycomplain.do";// 评论投诉
	public static final String STORY_CREATE_COLLECTE = HTTP + HOST + "/gsw/collectstory.do";// 添加收藏的接口
	public static final String STORY_TOPIC_STORY = HTTP + HOST + "/gsw/topicstorylist.do";// 专题下面的故事的接口
	public static final String STORY_TOPIC_COMMENT = HTTP + HOST + "/gsw/topicreplylist.do";// 专题下面的评论的接口
	
	/**
	 * A second run of story addresses, also under /gsw/ on HOST and built in the same scheme,
	 * host, path order.
	 */
	public static final String STORY_HOME_PAGE = HTTP + HOST + "/gsw/homepage.do";// 故事机 主页
	public static final String STORY_CALL_SLEEP = HTTP + HOST + "/gsw/journal.do";// 哄睡晚安
	public static final String STORY_HOME_SERIES = HTTP + HOST + "/gsw/serieslist.do";// 系列专辑
	public static final String STORY_HOME_SERIES_INFO = HTTP + HOST + "/gsw/seriesinfo.do";// 系列专辑详情
	public static final String STORY_HOME_TYPE = HTTP + HOST + "/gsw/category.do";// 分类
	public static final String STORY_HOME_SERIES_REPLY = HTTP + HOST + "/gsw/seriesreplylist.do";// 系列评论接口
	public static final String STORY_SERIES_COLLECT_LIST = HTTP + HOST + "/gsw/collectlist.do";// 系列收藏列表
	public static final String STORY_SERIES_COLLECT = HTTP + HOST + "/gsw/collect.do";// 系列收藏
	public static final String STORY_HOME_LIKE = HTTP + HOST + "/gsw/storymylike.do";// 故事机 猜你喜欢
	public static final String STORY_HOME_LIKE_SET = HTTP + HOST + "/gsw/myword.do";// 故事机 喜欢的关键字
	public static final String STORY_HOME_LIKE_SAVE = HTTP + HOST + "/gsw/mywordsub.do";// 故事机 保存喜欢的关键字
	public static final String STORY_HOME_HOT = HTTP + HOST + "/gsw/hotstorylist.do";// 故事机 热门故事
	public static final String STORY_TOPIC_LIST = HTTP + HOST + "/gsw/topiclist.do";// 故事机 专题列表
	public static final String STORY_SEARCH_WORD = HTTP + HOST + "/gsw/searchwords.do";// 故事机 搜索关键词和推荐
	public static final String STORY_SEARCH_RECOMMEND = HTTP + HOST + "/gsw/recommendstory.do";// 故事机 相关推荐
	public static final String STORY_SEARCH_LIST = HTTP + HOST + "/gsw/searchlist.do";// 故事机 搜索结果
	public static final String STORY_TOPIC_DETAIL = HTTP + HOST + "/gsw/topicinfo.do";// 故事机 专题详情
	public static final String STORY_LATEST_STORY = HTTP + HOST + "/gsw/lateststorylist.do";// 故事机 最新故事
	/**
	 * These two share addresses start with a literal scheme instead of HTTP, so changing HTTP
	 * leaves them as they are while HOST still applies at initialization.
	 */
	public static final String STORY_TOPIC_SHARE = "http://" + HOST + "/gsw/storytopic.do";// 故事机 专题分享
	public static final String STORY_SERIES_SHARE = "http://" + HOST + "/gsw/storyseries.do";// 故事机 系列分享
	public static final String STORY_SERIES_DIGEST_WEB= HTTP + HOST + "/gsw/seriescontent.do";//系列摘要
	public static final String STORY_DETAIL = HTTP + HOST + "/gsw/storyinfo.do";// 故事机 故事详情
	public static final String STORY_REPLY_LIST = HTTP + HOST + "/gsw/storyreplylist.do";// 故事机 评论列表
	public static final String STORY_COMPLAIN = HTTP + HOST + "/gsw/storycomplain.do";// 故事机 故事投诉
	public static final String STORY_COPY_RIGHT_COMPLAIN = HTTP + HOST + "/gsw/copyright.do";// 故事机 版权侵权投诉


	/**
	 * 打卡
	 */
	//创建打卡任务
	public static final String PUNCHIN_TASK_CREATE = HTTP + HOST + "/app/clock/create.do";
	//我布置的任务
	public static final String PUNCHIN_TASK_LIST = HTTP + HOST + "/app/clock/list.do";
	//打卡任务详情
	public static final String PUNCHIN_TASK_DETAIL = HTTP + HOST + "/app/clock/detail.do";
	//打卡消息列表
	public static final String PUNCHIN_MSG_LIST =  HTTP + HOST + "/app/clockmsg/list.do";
	//打卡消息详情
	public static final String PUNCHIN_MSG_DETAIL = HTTP + HOST + "/app/clockmsg/detail.do";
	//删除打卡消息（任务）
	public static final String PUNCHIN_MSG_DEL = HTTP + HOST + "/app/clockmsg/del.do";
	//对消息赞
	public static final String PUNCHIN_MSG_ZAN = HTTP + HOST + "/app/clockmsg/zanadd.do";
	//删除对消息的赞
	public static final String PUNCHIN_MSG_ZAN_DEL = HTTP + HOST + "/app/clockmsg/zandel.do";
	//批量给 打卡消息 赞
	public static final String PUNCHIN_MSG_ZAN_BATCH = HTTP + HOST + "/app/clockmsg/zanbatch.do";
	//打卡消息评论
	public static final String PUNCHIN_MSG_REPLY = Constansss.HTTP + Constansss.HOST + "/app/clockmsg/replyadd.do";
	//删除打卡消息评论
	public static final String PUNCHIN_MSG_REPLY_DEL = Constansss.HTTP + Constansss.HOST + "/app/clockmsg/replydel.do";
	//打卡消息投诉
	public static final String PUNCHIN_MSG_COMPLAIN = Constansss.HTTP + Constansss.HOST + "/app/clockmsg/complain.do";
	//打卡主页数据
	public static final String PUNCHIN_USER_HOME = Constansss.HTTP + Constansss.HOST + "/app/clockuser/home.do";
	//打卡榜单
	public static final String PUNCHIN_USER_RANKING = Constansss.HTTP + Constansss.HOST + "/app/clockuser/rank.do";
	//创建任务前获取的模板列表
	public static final String PUNCHIN_TASK_TEMPLATE = Constansss.HTTP + Constansss.HOST + "/app/clocktemplate/list.do";
	//删除任务
	public static final String PUNCHIN_TASK_DEL = Constansss.HTTP + Constansss.HOST + "/app/clock/del.do";
	//催家长
	public static final String PUNCHIN_TASK_REMIND = Constansss.HTTP + Constansss.HOST + "/app/clock/remind.do";
	//获取任务统计
	public static final String PUNCHIN_TASK_STAT = Constansss.HTTP + Constansss.HOST + "/app/clock/stat.do";
	/**
	 * These fields read HTTP and HOST through the class name. A qualified reference compiles even
	 * above the declaration it names, and would then see null, giving text that begins nullnull;
	 * so they must stay below HTTP and HOST.
	 */
	public static final String URL_USER_PRIVACY_LICENSE =  Constansss.HTTP + Constansss.HOST + "/m/helpdetail.do?helpId=45";
	//拍大头照片隐私政策协议
	public static final String URL_BASIC_PHOTO_PRIVACY_LICENSE = Constansss.HTTP + Constansss.HOST + "/m/helpdetail.do?helpId=51";

}
