/*
 * Wraps the response of adding a role, carrying the new role's id inside data.
 */
package com.alrato.chat.model.result;

public class AddRoleResponseBean extends RespStatusResultBean {

    /**
     * data : {"id":2}
     */

    public Data data = new Data();

    public static class Data {
        /**
         * id : 2
         */

        public long id;
    }
}
