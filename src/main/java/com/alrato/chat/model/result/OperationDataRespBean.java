/*
 * Response carrying a list of entries, each pairing an id with its own launch list; the outer list
 * starts empty, each launchs list starts null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.OperationLaunchBean;

import java.util.ArrayList;

public class OperationDataRespBean extends RespStatusResultBean{
    public ArrayList<OperationDataBean> data = new ArrayList<>();

    public static class OperationDataBean {
        public int id;
        public ArrayList<OperationLaunchBean> launchs;
    }
}
