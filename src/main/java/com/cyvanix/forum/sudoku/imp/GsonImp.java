/*
 * Wraps one shared Gson instance, built once in the static initializer, for JSON conversion. Both
 * fromJson overloads turn null input or malformed JSON into a null result and log the syntax
 * error. toJson and Companion.getGson pass work straight to that shared instance.
 */
package com.cyvanix.forum.sudoku.imp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.cyvanix.framework.utils.LogUtil;

import java.lang.reflect.Type;

public class GsonImp
{
    public static final Companion Companion = new Companion();
    @Expose(deserialize = false, serialize = false)
    private static final Gson gson;
    public GsonImp()
    {

    }

    /**
     * Returns null for both null json and a JsonSyntaxException, so callers cannot tell the two
     * cases apart; other runtime exceptions still propagate.
     */
    public final <T> T fromJson(String json,Class<T> aClass)
    {
        T t = null;
        try
        {
            if(json!=null)
            {
                t = gson.fromJson(json, aClass);
            }
        }
        catch (JsonSyntaxException e)
        {
            LogUtil.exception(e);
        }
        return t;
    }

    /**
     * Same handling as the Class overload; passing a Type lets generic targets such as lists keep
     * their element type.
     */
    public final <T extends Object> T fromJson(String json, Type type)
    {
        T t = null;
        try
        {
            if(json!=null)
            {
                t = gson.fromJson(json, type);
            }
        }catch (JsonSyntaxException e)
        {
            LogUtil.exception(e);
        }
        return t;
    }

    public final String toJson(Object t)
    {
        return gson.toJson(t);
    }

    public static final class Companion
    {
        private Companion()
        {

        }

        public final Gson getGson()
        {
            return gson;
        }
    }

    static
    {
        gson = new Gson();
    }
}
