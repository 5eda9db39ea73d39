/*
 * Builds the ObjectBox model for seven entity types and returns a store builder that knows each of
 * them. getModel describes every entity and its properties with fixed ids and paired long uids,
 * and builder wraps the resulting bytes before registering each entity's EntityInfo instance. The
 * ids written here must agree with the Property ids in the matching underscore classes, which the
 * cursors use when storing fields.
 */
package com.brisarel.mofang.db.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * #数据库表管理
 */
public class MyObjectBox {

    /**
     * The caller still sets options on the returned builder and builds the store. Each entity()
     * call hands over an EntityInfo so the store can find the cursor factory and properties for
     * that class.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MyHistory_.__INSTANCE);
        builder.entity(MyOrder_.__INSTANCE);
        builder.entity(MyScore_.__INSTANCE);
        builder.entity(MySetting_.__INSTANCE);
        builder.entity(MyWords_.__INSTANCE);
        builder.entity(MyWordsPronunce_.__INSTANCE);
        builder.entity(UserBase_.__INSTANCE);
        return builder;
    }

    /**
     * Returns the model flattened to bytes by ModelBuilder.build, which BoxStoreBuilder takes as
     * its constructor argument.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id is 20, with the same uid as MyWordsPronunce below, which is the
        // highest entity id in use here.
        modelBuilder.lastEntityId(20, 4258295064166259701L);
        // Zero ids here go with the fact that no entity below declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityMyHistory(modelBuilder);
        buildEntityMyOrder(modelBuilder);
        buildEntityMyScore(modelBuilder);
        buildEntityMySetting(modelBuilder);
        buildEntityMyWords(modelBuilder);
        buildEntityMyWordsPronunce(modelBuilder);
        buildEntityUserBase(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityMyHistory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyHistory");
        // Entity id 13 matches MyHistory_.__ENTITY_ID. lastPropertyId need not equal a listed id:
        // here it is 6, while the listed ids are 1, 2, 5 and 4.
        entityBuilder.id(13, 5141232348979836750L).lastPropertyId(6, 4674396930355445872L);
        entityBuilder.property("id", PropertyType.Long).id(1, 2587049673424275442L).flags(PropertyFlags.ID);
        // NON_PRIMITIVE_TYPE marks a property held as a boxed Long, which is why the cursor
        // null-checks aid before writing it.
        entityBuilder.property("aid", PropertyType.Long).id(2, 1785516592317621508L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // Properties need not be listed in id order: aname carries id 5 but sits before insertdate
        // at 4.
        entityBuilder.property("aname", PropertyType.String).id(5, 7636599104701862277L);
        entityBuilder.property("insertdate", PropertyType.Date).id(4, 8504183519102218265L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMyOrder(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyOrder");
        // Here lastPropertyId 9 and its uid equal those of updateTime, the highest property id of
        // MyOrder.
        entityBuilder.id(16, 3103055370338792687L).lastPropertyId(9, 6616528796201519269L);
        entityBuilder.property("id", PropertyType.Long).id(1, 7486721609349980832L).flags(PropertyFlags.ID);
        entityBuilder.property("orderid", PropertyType.Long).id(2, 7369826673533596980L);
        entityBuilder.property("title", PropertyType.String).id(3, 6976858783280282418L);
        entityBuilder.property("price", PropertyType.Double).id(4, 6955644394223256888L);
        // Int properties without NON_PRIMITIVE_TYPE match the primitive int fields in MyOrder_,
        // which MyOrderCursor writes without a null check.
        entityBuilder.property("userid", PropertyType.Int).id(5, 5483036761886380878L);
        entityBuilder.property("goodsid", PropertyType.Int).id(6, 4112957670475857897L);
        entityBuilder.property("beginTime", PropertyType.Date).id(7, 3809040083804449505L);
        entityBuilder.property("endTime", PropertyType.Date).id(8, 2151606228281718311L);
        entityBuilder.property("updateTime", PropertyType.Date).id(9, 6616528796201519269L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMyScore(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyScore");
        entityBuilder.id(19, 5904810517561372820L).lastPropertyId(7, 2232633487212736983L);
        entityBuilder.property("id", PropertyType.Long).id(1, 4162664808053282127L).flags(PropertyFlags.ID);
        // Every MyScore number is flagged NON_PRIMITIVE_TYPE, so each may be null, and
        // MyScoreCursor writes it only when it is set.
        entityBuilder.property("tid", PropertyType.Long).id(2, 1358380139971474397L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("listen", PropertyType.Long).id(3, 5451661807633376562L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("gendu", PropertyType.Long).id(4, 5112114132172946836L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("fanyi", PropertyType.Long).id(5, 5501193086199511078L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("ques", PropertyType.Long).id(6, 3030557495623256328L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.property("lastdate", PropertyType.Date).id(7, 2232633487212736983L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMySetting(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MySetting");
        entityBuilder.id(15, 6692667953480590768L).lastPropertyId(4, 7288539918473413472L);
        entityBuilder.property("id", PropertyType.Long).id(1, 4632620779241352126L).flags(PropertyFlags.ID);
        // These Long properties carry no NON_PRIMITIVE_TYPE flag, unlike those of MyHistory and
        // MyScore.
        entityBuilder.property("alltrans", PropertyType.Long).id(2, 7187155669777753295L);
        entityBuilder.property("singletrans", PropertyType.Long).id(3, 8427875286397605084L);
        entityBuilder.property("studylog", PropertyType.Long).id(4, 7288539918473413472L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMyWords(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyWords");
        // Property ids 2 and 9 do not appear among the MyWords properties, while lastPropertyId is
        // 11, the id held by ispass.
        entityBuilder.id(12, 5035395213963344977L).lastPropertyId(11, 8561360266135545931L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3036452265739457483L).flags(PropertyFlags.ID);
        entityBuilder.property("word", PropertyType.String).id(3, 5496176848879244329L);
        entityBuilder.property("yinbiao", PropertyType.String).id(4, 6172151803549347124L);
        entityBuilder.property("trans", PropertyType.String).id(5, 2700406157569792953L);
        entityBuilder.property("nextday", PropertyType.Long).id(6, 3670813712915273489L);
        // ispass has id 11 yet is listed between ids 6 and 8, so the listing order says nothing
        // about the ids.
        entityBuilder.property("ispass", PropertyType.Long).id(11, 8561360266135545931L);
        entityBuilder.property("isfinish", PropertyType.Long).id(8, 5356778997246983593L);
        entityBuilder.property("studydate", PropertyType.Date).id(10, 4695502117480921349L);
        entityBuilder.property("adddate", PropertyType.Date).id(7, 6923054004907407787L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMyWordsPronunce(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyWordsPronunce");
        // Same property names as MyWords but numbered 1 to 9 in order, and this entity's id 20 and
        // uid are the ones passed to lastEntityId.
        entityBuilder.id(20, 4258295064166259701L).lastPropertyId(9, 7080184747340817552L);
        entityBuilder.property("id", PropertyType.Long).id(1, 5128060606120709335L).flags(PropertyFlags.ID);
        entityBuilder.property("word", PropertyType.String).id(2, 1406082190649392134L);
        entityBuilder.property("yinbiao", PropertyType.String).id(3, 4012679072706343976L);
        entityBuilder.property("trans", PropertyType.String).id(4, 7653599032331595122L);
        entityBuilder.property("nextday", PropertyType.Long).id(5, 6354687615563908310L);
        entityBuilder.property("ispass", PropertyType.Long).id(6, 3010622979151987048L);
        entityBuilder.property("isfinish", PropertyType.Long).id(7, 6455342767806132663L);
        entityBuilder.property("studydate", PropertyType.Date).id(8, 894025313523814329L);
        entityBuilder.property("adddate", PropertyType.Date).id(9, 7080184747340817552L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUserBase(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserBase");
        // lastPropertyId 15 belongs to vipName; userType (13) and email (14) also sit among lower
        // ids, so any change must keep each id with its own name.
        entityBuilder.id(17, 527881459872042387L).lastPropertyId(15, 8416352462785551418L);
        entityBuilder.property("id", PropertyType.Long).id(1, 220794674797542848L).flags(PropertyFlags.ID);
        entityBuilder.property("uud", PropertyType.String).id(2, 4857050226318899556L);
        entityBuilder.property("nickName", PropertyType.String).id(3, 6232856462476066329L);
        entityBuilder.property("userName", PropertyType.String).id(4, 4033259813504954114L);
        entityBuilder.property("userType", PropertyType.String).id(13, 3471310788817607686L);
        entityBuilder.property("tel", PropertyType.String).id(5, 6272642762406501491L);
        entityBuilder.property("email", PropertyType.String).id(14, 7024191500193534975L);
        entityBuilder.property("userLevel", PropertyType.Int).id(6, 1962712262129687512L);
        entityBuilder.property("vipLevel", PropertyType.Int).id(7, 3152565771181378879L);
        entityBuilder.property("vipName", PropertyType.String).id(15, 8416352462785551418L);
        entityBuilder.property("vipBuyTime", PropertyType.Date).id(8, 1183918903102709210L);
        entityBuilder.property("vipBeginTime", PropertyType.Date).id(9, 3223228083772383845L);
        entityBuilder.property("vipEndTime", PropertyType.Date).id(10, 5407631053655635729L);
        entityBuilder.property("vipExt", PropertyType.String).id(11, 412089041111626141L);
        entityBuilder.property("lastLoginTime", PropertyType.Date).id(12, 5965753307077970480L);
        entityBuilder.entityDone();
    }

}
