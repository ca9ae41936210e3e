/*
 * Server address and port for upload connections; the port matches MinaServer's default.
 */
package cn.evrovik.framework.util.minaUpload;

/**
 * mina 配置参数类
 */
public class MinaConstant {
    public static final String HOST = "files.transfer.example";
    public static final int PORT = 9999;


}
