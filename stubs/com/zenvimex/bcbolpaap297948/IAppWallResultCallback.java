/*
 * Stand-in for the ad SDK's ping callback (ad-service code that no registry serves).
 */
package com.zenvimex.bcbolpaap297948;

interface IAppWallResultCallback<T> {

    void onResult(boolean success, T result);

    void execute();
}
