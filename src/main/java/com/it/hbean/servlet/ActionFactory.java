/*
 * Maps an action name to a new Action instance: "reset" gives a ResetAction and "list" gives a
 * ListAction.
 */
package com.it.hbean.servlet;

public class ActionFactory {

    public static final String RESET_ACTION = "reset";
    public static final String LIST_ACTION = "list";

    public static Action createAction(String action) {

        if (RESET_ACTION.equals(action)) {
            return new ResetAction();
        } else if (LIST_ACTION.equals(action)) {
            return new ListAction();
        }

        // Any other name, null included, yields null, so callers must check the result before
        // calling execute.
        return null;
    }

}
