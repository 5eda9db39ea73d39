/*
 * Writes UserBase objects into the store through four chained native calls, each carrying one
 * group of fields: strings, more strings, dates with the two levels, and the login time. The first
 * call carries PUT_FLAG_FIRST, the middle two no flag, and the last PUT_FLAG_COMPLETE with the
 * real id; it returns the stored id, which put copies back onto the object. Property ids come from
 * UserBase_.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Note that this class will be instantiated by your EntityInfo of your entity.
 * Do not use directly.
 *
 */
public final class UserBaseCursor extends Cursor<UserBase> {

    private final static UserBase_.UserBaseIdGetter ID_GETTER = UserBase_.__ID_GETTER;

    private final static int __ID_uud = UserBase_.uud.id;
    private final static int __ID_nickName = UserBase_.nickName.id;
    private final static int __ID_userName = UserBase_.userName.id;
    private final static int __ID_userType = UserBase_.userType.id;
    private final static int __ID_tel = UserBase_.tel.id;
    private final static int __ID_email = UserBase_.email.id;
    private final static int __ID_userLevel = UserBase_.userLevel.id;
    private final static int __ID_vipLevel = UserBase_.vipLevel.id;
    private final static int __ID_vipName = UserBase_.vipName.id;
    private final static int __ID_vipBuyTime = UserBase_.vipBuyTime.id;
    private final static int __ID_vipBeginTime = UserBase_.vipBeginTime.id;
    private final static int __ID_vipEndTime = UserBase_.vipEndTime.id;
    private final static int __ID_vipExt = UserBase_.vipExt.id;
    private final static int __ID_lastLoginTime = UserBase_.lastLoginTime.id;

    public UserBaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserBase_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserBase entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserBase entity) {
        String uud = entity.getUud();
        // Each nullable field gets id 0 when it is null, which marks its slot as unused, so
        // nothing is written for it.
        int __id1 = uud != null ? __ID_uud : 0;
        String nickName = entity.getNickName();
        int __id2 = nickName != null ? __ID_nickName : 0;
        String userName = entity.getUserName();
        int __id3 = userName != null ? __ID_userName : 0;
        String userType = entity.getUserType();
        int __id4 = userType != null ? __ID_userType : 0;

        // Opens the write with four strings; key 0 is passed because only the completing call
        // supplies the id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, uud, __id2, nickName,
                __id3, userName, __id4, userType);

        String tel = entity.getTel();
        int __id5 = tel != null ? __ID_tel : 0;
        String email = entity.getEmail();
        int __id6 = email != null ? __ID_email : 0;
        String vipName = entity.getVipName();
        int __id7 = vipName != null ? __ID_vipName : 0;
        String vipExt = entity.getVipExt();
        int __id13 = vipExt != null ? __ID_vipExt : 0;

        // Flags 0 continue the write without opening or closing it; the remaining four strings go
        // in here.
        collect400000(cursor, 0, 0,
                __id5, tel, __id6, email,
                __id7, vipName, __id13, vipExt);

        Date vipBuyTime = entity.getVipBuyTime();
        int __id8 = vipBuyTime != null ? __ID_vipBuyTime : 0;
        Date vipBeginTime = entity.getVipBeginTime();
        int __id9 = vipBeginTime != null ? __ID_vipBeginTime : 0;
        Date vipEndTime = entity.getVipEndTime();
        int __id10 = vipEndTime != null ? __ID_vipEndTime : 0;

        // The string and byte-array slots are left empty with 0, null. The three dates go in as
        // getTime() milliseconds, read only when their id is non-zero, and userLevel and vipLevel
        // follow as two numeric pairs whose ids are never 0, so they are always written.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? vipBuyTime.getTime() : 0,
                __id9, __id9 != 0 ? vipBeginTime.getTime() : 0,
                __id10, __id10 != 0 ? vipEndTime.getTime() : 0,
                __ID_userLevel, entity.getUserLevel(), __ID_vipLevel, entity.getVipLevel(),
                0, 0, 0, 0, 0, 0);

        Date lastLoginTime = entity.getLastLoginTime();
        int __id11 = lastLoginTime != null ? __ID_lastLoginTime : 0;

        // Must be the last call, since PUT_FLAG_COMPLETE finishes the write and returns the key.
        // Example: a new UserBase with id 0 and a null lastLoginTime sends 0 as the key and id 0
        // for the date, and the store returns a freshly assigned key.
        long pk = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id11, __id11 != 0 ? lastLoginTime.getTime() : 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(pk);
        return pk;
    }

    @Internal
    static final class Factory implements CursorFactory<UserBase> {
        @Override
        public Cursor<UserBase> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserBaseCursor(tx, cursor, boxStore);
        }
    }
}
