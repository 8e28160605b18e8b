package com.galdetia.easylinklibrary.http;

import android.content.Intent;

import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.util.Md5Util;

/**
 *  验证码任务
 */
class CodeVerifyTask implements Runnable{

    final CoreService callback;
    private final String userName;
    private final String password;
    private final String verifyCode;

    /**
     * The password is hashed before sending; the verify code is sent unchanged.
     */
    CodeVerifyTask(CoreService callback, String userName, String password, String verifyCode) {
        this.callback=callback;
        this.userName=userName;
        this.password=password;
        this.verifyCode=verifyCode;
    }

    @Override
    public void run() {
        // The first call, with empty strings, returns the value that salts the hash in the second
        // call: md5(result + md5(password)).
        BaseRes baseRes=ApiClient.getInstance(CoreService.appContext).verifyUser(userName,"","");
        BaseRes res = null;
        if(baseRes!=null){
            res=ApiClient.getInstance(CoreService.appContext).verifyUser(userName, Md5Util.md5(baseRes.getResult()+ Md5Util.md5(password)),verifyCode);
            }
        if(res!=null){
            //连续失败三次后广播显示验证码
            if(res.getCode().equals("3")){
                callback.logger.info( "count: "+ CoreService.dataStore.getLoginError());
                CoreService.dataStore.setLoginError(CoreService.dataStore.getLoginError() + 1);
                if(CoreService.dataStore.getLoginError()>=3){
                    CoreService.appContext.sendBroadcast(new Intent("com.galdetia.airquaapi.show_code"));
                }
            }else{
                //count 清零，且广播不显示
                CoreService.dataStore.setLoginError(0);
            }
        }

        callback.sendMessage(12,res);
    }
}
