/*
 * Describes the MyOrder entity to ObjectBox: entity id 16, nine properties, an ID getter and the
 * cursor factory. MyOrderCursor reads each property's id from here, and MyObjectBox passes
 * __INSTANCE to the store builder.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class MyOrder_ implements EntityInfo<MyOrder> {

    public static final String __DB_NAME = "MyOrder";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "MyOrder";

    public static final Class<MyOrder> __ENTITY_CLASS = MyOrder.class;
    public static final CursorFactory<MyOrder> __CURSOR_FACTORY = new MyOrderCursor.Factory();

    static final MyOrderIdGetter __ID_GETTER = new MyOrderIdGetter();

    /**
     * Declared ahead of the Property fields because each takes __INSTANCE during static init;
     * placed after them, they would be built with null.
     */
    public final static MyOrder_ __INSTANCE = new MyOrder_();

    /**
     * The trailing true marks this as the id property, and its property id 1 matches id(1, ...)
     * given for MyOrder in MyObjectBox.
     */
    public final static Property<MyOrder> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MyOrder> orderid = new Property<>(__INSTANCE, 1, 2, long.class, "orderid");
    public final static Property<MyOrder> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    /**
     * Primitive types here (long, double, int) cannot be null, which is why MyOrderCursor writes
     * these without the null checks it applies to title and the dates.
     */
    public final static Property<MyOrder> price = new Property<>(__INSTANCE, 3, 4, double.class, "price");
    public final static Property<MyOrder> userid = new Property<>(__INSTANCE, 4, 5, int.class, "userid");
    public final static Property<MyOrder> goodsid = new Property<>(__INSTANCE, 5, 6, int.class, "goodsid");
    /**
     * Date properties are stored by the cursor as Date.getTime() milliseconds.
     */
    public final static Property<MyOrder> beginTime = new Property<>(__INSTANCE, 6, 7, Date.class, "beginTime");
    public final static Property<MyOrder> endTime = new Property<>(__INSTANCE, 7, 8, Date.class, "endTime");
    public final static Property<MyOrder> updateTime = new Property<>(__INSTANCE, 8, 9, Date.class, "updateTime");

    /**
     * Ordered by ordinal, 0 to 8, the same order as the properties above.
     */
    public final static Property<MyOrder>[] __ALL_PROPERTIES = new Property[]{
            id,
            orderid,
            title,
            price,
            userid,
            goodsid,
            beginTime,
            endTime,
            updateTime
    };

    public final static Property<MyOrder> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "MyOrder";
    }

    @Override
    public Class<MyOrder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "MyOrder";
    }

    @Override
    public Property<MyOrder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyOrder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyOrder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyOrder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns the same 16 as __ENTITY_ID and the model's entity id for MyOrder.
        return 16;
    }

    static final class MyOrderIdGetter implements IdGetter<MyOrder> {
        @Override
        public long getId(MyOrder object) {
            return object.getId();
        }
    }

}
