/*
 * Groups listener interfaces; ResultListener receives an int state code with info text.
 */
package com.quarolix.udrm.util;

public class Callbacks
{
    public interface EventListener
    {
    }

    public interface ResultListener
    {
        void onResult(int stateCode, String info);
    }
}
