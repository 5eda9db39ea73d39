/*
 * Writes MyOrder entities to ObjectBox in two collect calls, because the nine properties need more
 * long slots than one call provides. Property ids are cached from MyOrder_, and the Factory
 * creates cursors for a transaction.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class MyOrderCursor extends Cursor<MyOrder> {
    private static final MyOrder_.MyOrderIdGetter ID_GETTER = MyOrder_.__ID_GETTER;

    private final static int __ID_orderid = MyOrder_.orderid.id;
    private final static int __ID_title = MyOrder_.title.id;
    private final static int __ID_price = MyOrder_.price.id;
    private final static int __ID_beginTime = MyOrder_.beginTime.id;
    private final static int __ID_endTime = MyOrder_.endTime.id;
    private final static int __ID_userid = MyOrder_.userid.id;
    private final static int __ID_goodsid = MyOrder_.goodsid.id;
    private final static int __ID_updateTime = MyOrder_.updateTime.id;

    public MyOrderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyOrder_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MyOrder entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MyOrder entity) {
        String title = entity.getTitle();
        // Only the reference-typed fields are null-checked; orderid, userid, goodsid and price are
        // primitives and are always written under their own ids.
        int __id2 = title != null ? __ID_title : 0;
        Date beginTime = entity.getBeginTime();
        int __id5 = beginTime != null ? __ID_beginTime : 0;
        Date endTime = entity.getEndTime();
        int __id6 = endTime != null ? __ID_endTime : 0;

        // The first call sends title, orderid and the two dates as longs, userid and goodsid as
        // ints, and price as a double. It passes id 0 and PUT_FLAG_FIRST, so its return value is
        // ignored.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, title, 0, null, 0, null, 0, null, __ID_orderid, entity.getOrderid(), __id5, __id5 != 0 ? beginTime.getTime() : 0, __id6, __id6 != 0 ? endTime.getTime() : 0, __ID_userid, entity.getUserid(), __ID_goodsid, entity.getGoodsid(), 0, 0, 0, 0.0f, __ID_price, entity.getPrice());
        Date updateTime = entity.getUpdateTime();
        int __id9 = updateTime != null ? __ID_updateTime : 0;
        // updateTime does not fit in the three long slots used above, so it goes here.
        // PUT_FLAG_COMPLETE with the entity's id finishes the put, and only this call's return
        // becomes the assigned id.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id9, __id9 != 0 ? updateTime.getTime() : 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<MyOrder> {
        @Override
        public Cursor<MyOrder> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyOrderCursor(tx, cursor, boxStore);
        }
    }
}
