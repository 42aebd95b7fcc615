/*
 * Turns the status in a parsed response's head into a runtime exception, so callers handle
 * failures by exception type. Statuses 2, 4 and 6 throw TipException with the server's message.
 * Status 3 throws NoneTipException with a fixed text, and status 5 throws TokenInvalidException
 * with the message. For any other status, including the success code 1, and for objects that are
 * not AbsBaseReponse, responseHandle returns false, so callers learn of errors only through the
 * throw. The exception classes differ only in type.
 */
package com.common.http.basecore.bean.response;

public class HttpBaseResponseUtils {
    public static boolean responseHandle(Object response) {
        if (response instanceof AbsBaseReponse) {
            AbsBaseReponse baseReponse = (AbsBaseReponse) response;
            switch (baseReponse.getHead().getStatus()) {
                case HttpResponseCode.HTTP_INVALIDATE_PARAMETERS:
                    throw new TipException(baseReponse.getHead().getMsg());
                case HttpResponseCode.HTTP_SERVER_ERROR:
                    throw new NoneTipException("Server Error!");
                case HttpResponseCode.HTTP_BUSINESS_ERROR:
                    throw new TipException(baseReponse.getHead().getMsg());
                case HttpResponseCode.HTTP_TOKEN_ERROR:
                    String msg = baseReponse.getHead().getMsg();
                    throw new TokenInvalidException(msg);
                // The literal 6 matches HTTP_SPECIAL_SERVER_ERROR; unlike status 3, it passes the
                // server's message through.
                case 6:
                    throw new TipException(baseReponse.getHead().getMsg());
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * 请求成功返回码配置
     */
    public interface HttpResponseCode {
        /* 请求成功 */
        int HTTP_SUCCESS = 1;

        /* 参数非法 */
        int HTTP_INVALIDATE_PARAMETERS = 2;

        /* 服务器错误 */
        int HTTP_SERVER_ERROR = 3;

        /* 业务错误 */
        int HTTP_BUSINESS_ERROR = 4;

        /* token非法 */
        int HTTP_TOKEN_ERROR = 5;

        /* 特殊服务错误 */
        int HTTP_SPECIAL_SERVER_ERROR = 6;
    }

    public static class TipException extends RuntimeException {
        public TipException(String msg) {
            super(msg);
        }
    }

    public static class NetWorkTipException extends RuntimeException {
        public NetWorkTipException(String msg) {
            super(msg);
        }
    }

    public static class NoneTipException extends RuntimeException {
        public NoneTipException(String msg) {
            super(msg);
        }
    }

    public static class TokenInvalidException extends RuntimeException {
        public TokenInvalidException(String msg) {
            super(msg);
        }
    }

}
