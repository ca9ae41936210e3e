/*
 * Wraps one HTTP call. Subclasses fill headers and params through the addParams and addHeaders
 * hooks, then sendRequest copies the header map into the params and sends a GET or POST. The
 * framework callback routes start, finish, success and failure back into this object. Results are
 * built by resultMacker and passed to icallback; with no factory set, nothing is passed on. A
 * success result that reports a session timeout starts a re-login, and on login success the same
 * request is resent with the new token, bounded by the reLoginNum and reDoNum counters.
 */
package cn.evrovik.relogin.request;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.okHttp.BaseHttpRequestCallback;
import cn.evrovik.framework.net.okHttp.HttpRequest;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.relogin.relogin.ReLoginListener;
import cn.evrovik.relogin.relogin.ReLoginUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Headers;

public class BaseHttpRequest {
	private String url;
	private String method;
	private ResultInterface icallback;
	/**
	 * Entries are copied into params as request headers on every sendRequest; subclasses can fill
	 * it in addHeaders.
	 */
	public Map<String,String> headers=new HashMap<String, String>();
	public RequestParams params=new RequestParams();
	public HttpResultBase result;
	public ResultFactory resultMacker;
	private Object tag;
	private boolean bRelogin=true;
	private boolean bRedo=true;
	/**
	 * Overwritten by each sendRequest with the method string passed in, so a resend after re-login
	 * uses the same method.
	 */
	public String HttpMethod="GET";
	/**
	 * Re-logins left; each session timeout that starts a re-login uses one. After three, a
	 * timed-out result goes to icallback as an ordinary success.
	 */
	private int reLoginNum=3;
	/**
	 * Resends left after a successful re-login; at zero, a further login success reports a failure
	 * with the original status code instead of resending.
	 */
	private int reDoNum=3;
	private int TOKEN_REQUESTID=12000;
	private int callid;
    public String charset;

    /**
     * requestId identifies this request to icallback and to the result factory; method and charset
     * are only stored here.
     */
    public BaseHttpRequest(int requestId,String method,String charser) {
        this.callid=requestId;
        setMethod(method);
        this.charset=charser;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setReLogin(boolean bRelogin)
	{
		this.bRelogin=bRelogin;
	}
	public void setReDoAfterLogin(boolean bRedo)
	{
		this.bRedo=bRedo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void geturlByMethod()
	{
		if (method.length()>0) {
		}
	}
    public void onStart() {
        if (icallback!=null) {
    		this.icallback.onStartResult(callid, tag);
		}
    }

    public void onFinish() {
        if (icallback!=null) {
    		this.icallback.onStopResult(callid, tag);
		}
    }

    /**
     * Builds the failure result through the factory and hands it to icallback; with no factory
     * set, the failure is dropped and result keeps its previous value.
     */
    public void onFailResult(int statusCode, Headers headers,
			Throwable error, String content) {
        if (resultMacker!=null) {
            result= resultMacker.createFailResult(callid, tag, statusCode, headers, error, content);
			
			if (icallback!=null) {
				this.icallback.onFailResult(result);
			}
		}
    }

    public void onSuccessResult(final int statusCode, Headers headers,String content) {
        if (resultMacker!=null) {
            result= resultMacker.createSuccessResult(callid, tag, statusCode, headers, content);
			// Re-login only when the response reports an expired session, re-login is allowed and
			// attempts remain; with reLoginNum at 1, this branch runs once more and leaves it at
			// 0.
			if (result.isSessionOverTime()&&bRelogin&&reLoginNum>0) {
                ReLoginUtils utils=new ReLoginUtils(getUrl(),new ReLoginListener() {
                    @Override
                    public void onStartLogin() {

                    }

                    @Override
                    public void onSuccessLogin(String token) {
                        if (bRedo&&reDoNum>0) {
                            reDoNum--;
                            // The token is added to the form params before resending, so the retry
                            // carries the new session; a null token resends the params unchanged.
                            if (token!=null) {
                                params.addFormDataPart("token", token);
                            }
                            // Resends with the method recorded by the earlier sendRequest and
                            // debug off, so the same callbacks run again.
                            sendRequest(HttpMethod, false);
                        }else {
                            onFailResult(statusCode, null, null, null);
                        }
                    }

                    @Override
                    public void onFailLogin(String content) {
                        // A rejected login is reported as a failure of this request, keeping the
                        // original status code and passing the login response as content.
                        onFailResult(statusCode, null, null, content);
                    }

                    @Override
                    public void onErrorLogin(String content) {
                        // Login errors go only to the doRestart hook, which does nothing here, so
                        // icallback hears nothing unless a subclass reports it.
                        doRestart(content);
                    }
                });
                utils.doReLogin();
                reLoginNum--;
				// Returning here keeps the timed-out result from reaching icallback; the caller
				// hears only the outcome of the re-login or the resend.
				return;
            }else {
                if (icallback!=null) {
                    this.icallback.onSuccessResult(result);
                }
            }
        }

    }
	//重新登录出错时调用
	public void doRestart(String content)
	{
	}
	/**
	 * Runs the subclass hooks, copies the header map into params, then sends. params is the same
	 * object across calls, so values added earlier, such as a token, stay in it.
	 */
	public void sendRequest(String http_method,boolean isDebug)
	{
		geturlByMethod();
		addParams();
		addHeaders();
		Iterator iterator=headers.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry=(Entry) iterator.next();
			params.addHeader((String)entry.getKey(), (String)entry.getValue());
		}
        this.HttpMethod=http_method;
        // Only the exact lowercase string "get" issues a GET; every other value, including "GET",
        // is sent as POST.
        if (http_method.equals("get")) {
            HttpRequest.get(url, params, new BaseHttpRequestCallback<String>(callid) {
                @Override
                public void onStart() {
                    // Each framework callback first notifies this object, which forwards to
                    // icallback, then runs the superclass handling.
                    BaseHttpRequest.this.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    BaseHttpRequest.this.onFinish();
                    super.onFinish();
                }

                @Override
                protected void onSuccess(int statusCode, Headers headers, String s) {
                    BaseHttpRequest.this.onSuccessResult(statusCode, headers, s);
                    super.onSuccess(statusCode, headers, s);
                }

                @Override
                public void onProgress(int progress, long networkSpeed, boolean done) {
                    super.onProgress(progress, networkSpeed, done);
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String content) {
                    BaseHttpRequest.this.onFailResult(statusCode, headers, null, content);
                    super.onFailure(statusCode, headers, content);
                }
            });
        }else {
            HttpRequest.post(url, params, new BaseHttpRequestCallback<String>(callid) {
                @Override
                public void onStart() {
                    BaseHttpRequest.this.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    BaseHttpRequest.this.onFinish();
                    super.onFinish();
                }

                @Override
                protected void onSuccess(int statusCode, Headers headers, String s) {
                    BaseHttpRequest.this.onSuccessResult(statusCode, headers, s);
                    super.onSuccess(statusCode, headers, s);
                }

                @Override
                public void onProgress(int progress, long networkSpeed, boolean done) {
                    super.onProgress(progress, networkSpeed, done);
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String content) {
                    BaseHttpRequest.this.onFailResult(statusCode, headers, null, content);
                    super.onFailure(statusCode, headers, content);
                }
            });
        }
	}
	public void addParams()
	{
		
	}
	public ResultInterface getIcallback() {
		return icallback;
	}
	public void setIcallback(ResultInterface icallback) {
		this.icallback = icallback;
	}
	public void addHeaders()
	{
		
	}
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
}
