/*
 * Callback through which AuthFromYBTMethod hands back a permission struct, or null when the
 * request fails.
 */
package cn.evrovik.teacher.auth.fromybt;

public interface AuthFromYBTListener {
    /******************************************************************************/
    /**
　　 * <p>Description: 本层接口主要用于返回获取到的权限信息</p>
　　 */
    /******************************************************************************/
    public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth);
}
