/*
 * Describes the UserBase entity to ObjectBox: its names, its numeric entity id, one Property for
 * each of its fifteen fields, an id getter and a cursor factory. All of this state is static and
 * final and is built once when the class loads. The instance methods only hand those shared
 * constants back through the EntityInfo interface. The public Property fields can also be used as
 * typed field references in ObjectBox queries.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class UserBase_ implements EntityInfo<UserBase> {

    public static final String __DB_NAME = "UserBase";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "UserBase";

    public final static Class<UserBase> __ENTITY_CLASS = UserBase.class;

    /**
     * Each cursor that ObjectBox opens for UserBase comes from this one shared factory.
     */
    public final static CursorFactory<UserBase> __CURSOR_FACTORY = new UserBaseCursor.Factory();

    static final UserBaseIdGetter __ID_GETTER = new UserBaseIdGetter();
    /**
     * Static fields initialise in textual order, so this must stay above the Property fields that
     * pass it in; moved below them, they would receive null.
     */
    public final static UserBase_ __INSTANCE = new UserBase_();

    /**
     * Arguments are ordinal, property id, Java type and name; the trailing true marks the id
     * property, a primitive long whose stored name is "id".
     */
    public final static Property<UserBase> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    public final static Property<UserBase> uud = new Property<>(__INSTANCE, 1, 2, String.class, "uud");

    public final static Property<UserBase> nickName = new Property<>(__INSTANCE, 2, 3, String.class, "nickName");

    public final static Property<UserBase> userName = new Property<>(__INSTANCE, 3, 4, String.class, "userName");

    /**
     * Ordinals run 0 to 14 in declaration order, but property ids do not, so userType has ordinal
     * 4 and id 13; neither number may be changed freely.
     */
    public final static Property<UserBase> userType = new Property<>(__INSTANCE, 4, 13, String.class, "userType");

    public final static Property<UserBase> tel = new Property<>(__INSTANCE, 5, 5, String.class, "tel");

    public final static Property<UserBase> email = new Property<>(__INSTANCE, 6, 14, String.class, "email");

    public final static Property<UserBase> userLevel = new Property<>(__INSTANCE, 7, 6, Integer.TYPE, "userLevel");

    public final static Property<UserBase> vipLevel = new Property<>(__INSTANCE, 8, 7, Integer.TYPE, "vipLevel");

    public final static Property<UserBase> vipName = new Property<>(__INSTANCE, 9, 15, String.class, "vipName");

    public final static Property<UserBase> vipBuyTime = new Property<>(__INSTANCE, 10, 8, Date.class, "vipBuyTime");

    public final static Property<UserBase> vipBeginTime = new Property<>(__INSTANCE, 11, 9, Date.class, "vipBeginTime");

    public final static Property<UserBase> vipEndTime = new Property<>(__INSTANCE, 12, 10, Date.class, "vipEndTime");

    public final static Property<UserBase> vipExt = new Property<>(__INSTANCE, 13, 11, String.class, "vipExt");

    public final static Property<UserBase> lastLoginTime = new Property<>(__INSTANCE, 14, 12, Date.class, "lastLoginTime");

    /**
     * Each property sits at the index equal to its ordinal, from id at 0 to lastLoginTime at 14.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserBase>[] __ALL_PROPERTIES = (Property<UserBase>[])
        new Property<?>[]{
            id,
            uud,
            nickName,
            userName,
            userType,
            tel,
            email,
            userLevel,
            vipLevel,
            vipName,
            vipBuyTime,
            vipBeginTime,
            vipEndTime,
            vipExt,
            lastLoginTime
        };

    public final static Property<UserBase> __ID_PROPERTY = id;
    /**
     * Returns the same text as __ENTITY_NAME, written out again as a literal.
     */
    @Override
    public String getEntityName() {
        return "UserBase";
    }

    @Override
    public Class<UserBase> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "UserBase";
    }

    @Override
    public Property<UserBase>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserBase> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserBase> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserBase> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UserBaseIdGetter implements IdGetter<UserBase> {
        @Override
        public long getId(UserBase object) {
            // Reads the id through the entity's getter; a null object throws NullPointerException.
            return object.getId();
        }
    }

}
