/*
 * Holds one order line as text: order and user identifiers, product and store references, prices
 * and quantities, drug details, add-on purchase data, review data and selection state, each kept
 * in a public String field that also has a matching getter and setter, so callers may read or
 * write it either way with the same effect.
 */
package com.belmefen.work.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null, and any
 * value read before it is set must be null-checked before parsing. Field-based and getter-based
 * mappers can name the same value differently: the field RecordId yields the key RecordId, while
 * getRecordId yields the JavaBeans property recordId. getPSN yields PSN, because a name starting
 * with two capitals keeps its case.
 */
public class OrderproductlistBeans {

    public String RecordId;//系统索引号
    public String Uid;//用户ID
    public String Sid;//订单号
    public String Oid;//订单ID
    public String Pid;//product_base表的ID
    public String PSN;//编号
    public String CateId;//类别ID
    public String BrandId;//品牌ID
    public String StoreId;//店铺ID
    public String StoreCid;//店铺大分类ID
    public String StoreSTid;//店铺商品分类ID
    public String Name;//商品名称
    public String ShowImg;//产品显示图
    /**
     * Prices are kept as strings with no format check, so arithmetic needs parsing first, for
     * example new BigDecimal("12.50"); a null or non-numeric value throws at that step rather than
     * here.
     */
    public String DiscountPrice;//优惠价格
    public String ShopPrice;//商城价格
    public String CostPrice;//成本价格
    public String MarketPrice;//市场价
    public String Weight;//商品重量
    /**
     * The status codes are text, so a test written as "2".equals(getIsReview()) stays false when
     * the field is unset, while getIsReview().equals("2") throws a NullPointerException.
     */
    public String IsReview;//审核,1待审核,2审核通过未同步,3审核通过已同步,4失败
    public String RealCount;//实际可提货数量
    /**
     * Nothing here keeps this total in step with BuyCount_s and SendCount: setting either part
     * leaves it unchanged, so for 3 bought and 1 given the caller must store "4" here itself.
     */
    public String BuyCount;//总数量（购买数量+赠送数量）
    public String BuyCount_s;//购买数量
    public String SendCount;//赠送数量
    /**
     * Codes are compared as text with no numeric normalisation, so "0" and "00" count as different
     * values.
     */
    public String Type;//0商城用户/重客户 1批发用户 2电销1/2 3配送员/大客户 4电销2/3
    public String PayCredits;//产品可获得的P豆数
    public String CouponTypeId;//是否有商品券
    /**
     * The five extension slots are independent strings; none is derived from another, and each has
     * its own accessor pair.
     */
    public String ExtCode1;//反调项1
    public String ExtCode2;//反调项2
    public String ExtCode3;//反调项3
    public String ExtCode4;//反调项4
    public String ExtCode5;//反调项5

    public String AddTime;//添加时间
    /**
     * This name starts in lower case, so the field name and the property named by getChannelType
     * are both channelType.
     */
    public String channelType;//渠道类型1、普通商品销售；2、健康教育；3、会员

    /**
     * The four drug details are set one by one, and the class does not check that they are filled
     * together, so any of them may be null while the others are set.
     */
    public String DrugsBase_ProName;
    public String DrugsBase_Specification;
    public String DrugsBase_Manufacturer;
    public String DrugsBase_ApprovalNumber;
    public String Goods_Package_ID;
    public String SmallImageUrl;
    public String SellType;
    //售卖单位
    public String Goods_Pcs;
    //销售单位
    public String Goods_Pcs_Small;
    //最少购买数量
    public String MinBuyNum;
    //商品单位
    public String Goods_Unit;
    /**
     * These three lower-case names match the property names their getters imply, unlike the
     * capitalised fields above.
     */
    public String orderproductstate;
    public String iskong;
    public String ishight;

    public String Product_Pcs;
    public String Product_Pcs_Small;

    public String pmid;

    /**
     * The four add-on purchase values are stored separately and none is computed from another, so
     * a caller that changes one must update the rest itself.
     */
    public String addpricebuyid;
    public String addpricebuypernum;
    public String addpricebuynum;
    public String addpricebuycoast;

    public String ProductStCommentID;  //商品评论id
    public String Experience;   //评论内容
    public String Created;  //评论时间
    /**
     * Counts are text, so a vote means parse, add one and write back, turning "7" into "8";
     * nothing else in the class changes with it.
     */
    public String Helpful;  //赞的数量
    public String notHelpful;   //踩的数量

    /**
     * Nothing ties this state to the Helpful and notHelpful counts; setting it leaves both counts
     * as they were.
     */
    public String Stcommentstate;   //0未赞也未踩，1 赞了，2 踩了

    /**
     * Splitting "a.jpg,b.jpg" on commas yields two links, and a value with no comma yields one;
     * the field needs a null check before split is called.
     */
    public String ImageList;    //评论图片链接，用逗号分隔

    /**
     * Held as text, so comparing it with a wanted amount needs both sides parsed, because as
     * strings "10" sorts before "9".
     */
    public String stock;    //能用库存

    /**
     * An unset field matches neither documented value, so a test for "1" treats null the same as
     * "-1".
     */
    public String addpricebuymodel; //判断是否显示加价购   1是有，-1是没有

    public String specialpricemodel;   //判断是否当前商品名称显示时候有促销  1有，-1没有

    /**
     * A null value is neither "1" nor "0", so a branch that tests only for "1" sends unset lines
     * down the other path.
     */
    public String addproduct;//判断是商品还是加价购的商品，1是商品，0是加价购

    public String BagCount;
    /**
     * Held as text rather than a boolean; the class places no limit on which strings it accepts.
     */
    public String IsSelect; //是否选中

    public String getRecordId() {
        return RecordId;
    }

    /**
     * The parameter differs from the field only in case, which Java treats as a distinct name, so
     * this assignment reaches the field without this. Renaming the parameter to RecordId would
     * turn it into a self-assignment and leave the field null.
     */
    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getOid() {
        return Oid;
    }

    public void setOid(String oid) {
        Oid = oid;
    }

    public String getDrugsBase_ProName() {
        return DrugsBase_ProName;
    }

    public void setDrugsBase_ProName(String drugsBase_ProName) {
        DrugsBase_ProName = drugsBase_ProName;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getPSN() {
        return PSN;
    }

    /**
     * Parameter and field share the exact name PSN, so this. is what selects the field; without it
     * the parameter would be assigned to itself.
     */
    public void setPSN(String PSN) {
        this.PSN = PSN;
    }

    public String getCateId() {
        return CateId;
    }

    public void setCateId(String cateId) {
        CateId = cateId;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStoreCid() {
        return StoreCid;
    }

    public void setStoreCid(String storeCid) {
        StoreCid = storeCid;
    }

    public String getStoreSTid() {
        return StoreSTid;
    }

    public void setStoreSTid(String storeSTid) {
        StoreSTid = storeSTid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShowImg() {
        return ShowImg;
    }

    public void setShowImg(String showImg) {
        ShowImg = showImg;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getShopPrice() {
        return ShopPrice;
    }

    public void setShopPrice(String shopPrice) {
        ShopPrice = shopPrice;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getIsReview() {
        return IsReview;
    }

    public void setIsReview(String isReview) {
        IsReview = isReview;
    }

    public String getRealCount() {
        return RealCount;
    }

    public void setRealCount(String realCount) {
        RealCount = realCount;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    /**
     * Stores the total as given; BuyCount_s and SendCount are not read or changed.
     */
    public void setBuyCount(String buyCount) {
        BuyCount = buyCount;
    }

    public String getBuyCount_s() {
        return BuyCount_s;
    }

    public void setBuyCount_s(String buyCount_s) {
        BuyCount_s = buyCount_s;
    }

    public String getSendCount() {
        return SendCount;
    }

    public void setSendCount(String sendCount) {
        SendCount = sendCount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPayCredits() {
        return PayCredits;
    }

    public void setPayCredits(String payCredits) {
        PayCredits = payCredits;
    }

    public String getCouponTypeId() {
        return CouponTypeId;
    }

    public void setCouponTypeId(String couponTypeId) {
        CouponTypeId = couponTypeId;
    }

    public String getExtCode1() {
        return ExtCode1;
    }

    public void setExtCode1(String extCode1) {
        ExtCode1 = extCode1;
    }

    public String getExtCode2() {
        return ExtCode2;
    }

    public void setExtCode2(String extCode2) {
        ExtCode2 = extCode2;
    }

    public String getExtCode3() {
        return ExtCode3;
    }

    public void setExtCode3(String extCode3) {
        ExtCode3 = extCode3;
    }

    public String getExtCode4() {
        return ExtCode4;
    }

    public void setExtCode4(String extCode4) {
        ExtCode4 = extCode4;
    }

    public String getExtCode5() {
        return ExtCode5;
    }

    public void setExtCode5(String extCode5) {
        ExtCode5 = extCode5;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getChannelType() {
        return channelType;
    }

    /**
     * Like setPSN, this relies on this. because the parameter carries the field's exact name.
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getDrugsBase_Specification() {
        return DrugsBase_Specification;
    }

    public void setDrugsBase_Specification(String drugsBase_Specification) {
        DrugsBase_Specification = drugsBase_Specification;
    }

    public String getDrugsBase_Manufacturer() {
        return DrugsBase_Manufacturer;
    }

    public void setDrugsBase_Manufacturer(String drugsBase_Manufacturer) {
        DrugsBase_Manufacturer = drugsBase_Manufacturer;
    }

    public String getDrugsBase_ApprovalNumber() {
        return DrugsBase_ApprovalNumber;
    }

    public void setDrugsBase_ApprovalNumber(String drugsBase_ApprovalNumber) {
        DrugsBase_ApprovalNumber = drugsBase_ApprovalNumber;
    }

    public String getGoods_Package_ID() {
        return Goods_Package_ID;
    }

    public void setGoods_Package_ID(String goods_Package_ID) {
        Goods_Package_ID = goods_Package_ID;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        SmallImageUrl = smallImageUrl;
    }

    public String getSellType() {
        return SellType;
    }

    public void setSellType(String sellType) {
        SellType = sellType;
    }

    public String getGoods_Pcs() {
        return Goods_Pcs;
    }

    public void setGoods_Pcs(String goods_Pcs) {
        Goods_Pcs = goods_Pcs;
    }

    public String getGoods_Pcs_Small() {
        return Goods_Pcs_Small;
    }

    public void setGoods_Pcs_Small(String goods_Pcs_Small) {
        Goods_Pcs_Small = goods_Pcs_Small;
    }

    public String getMinBuyNum() {
        return MinBuyNum;
    }

    public void setMinBuyNum(String minBuyNum) {
        MinBuyNum = minBuyNum;
    }

    public String getGoods_Unit() {
        return Goods_Unit;
    }

    public void setGoods_Unit(String goods_Unit) {
        Goods_Unit = goods_Unit;
    }

    public String getOrderproductstate() {
        return orderproductstate;
    }

    public void setOrderproductstate(String orderproductstate) {
        this.orderproductstate = orderproductstate;
    }

    public String getIskong() {
        return iskong;
    }

    public void setIskong(String iskong) {
        this.iskong = iskong;
    }

    public String getIshight() {
        return ishight;
    }

    public void setIshight(String ishight) {
        this.ishight = ishight;
    }

    public String getProduct_Pcs() {
        return Product_Pcs;
    }

    public void setProduct_Pcs(String product_Pcs) {
        Product_Pcs = product_Pcs;
    }

    public String getProduct_Pcs_Small() {
        return Product_Pcs_Small;
    }

    public void setProduct_Pcs_Small(String product_Pcs_Small) {
        Product_Pcs_Small = product_Pcs_Small;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getAddpricebuyid() {
        return addpricebuyid;
    }

    public void setAddpricebuyid(String addpricebuyid) {
        this.addpricebuyid = addpricebuyid;
    }

    public String getAddpricebuypernum() {
        return addpricebuypernum;
    }

    public void setAddpricebuypernum(String addpricebuypernum) {
        this.addpricebuypernum = addpricebuypernum;
    }

    public String getAddpricebuynum() {
        return addpricebuynum;
    }

    public void setAddpricebuynum(String addpricebuynum) {
        this.addpricebuynum = addpricebuynum;
    }

    public String getAddpricebuycoast() {
        return addpricebuycoast;
    }

    public void setAddpricebuycoast(String addpricebuycoast) {
        this.addpricebuycoast = addpricebuycoast;
    }

    public String getProductStCommentID() {
        return ProductStCommentID;
    }

    public void setProductStCommentID(String productStCommentID) {
        ProductStCommentID = productStCommentID;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getHelpful() {
        return Helpful;
    }

    public void setHelpful(String helpful) {
        Helpful = helpful;
    }

    public String getNotHelpful() {
        return notHelpful;
    }

    public void setNotHelpful(String notHelpful) {
        this.notHelpful = notHelpful;
    }

    public String getStcommentstate() {
        return Stcommentstate;
    }

    public void setStcommentstate(String stcommentstate) {
        Stcommentstate = stcommentstate;
    }

    public String getImageList() {
        return ImageList;
    }

    public void setImageList(String imageList) {
        ImageList = imageList;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getAddpricebuymodel() {
        return addpricebuymodel;
    }

    public void setAddpricebuymodel(String addpricebuymodel) {
        this.addpricebuymodel = addpricebuymodel;
    }

    public String getSpecialpricemodel() {
        return specialpricemodel;
    }

    public void setSpecialpricemodel(String specialpricemodel) {
        this.specialpricemodel = specialpricemodel;
    }

    public String getAddproduct() {
        return addproduct;
    }

    public void setAddproduct(String addproduct) {
        this.addproduct = addproduct;
    }

    public String getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(String isSelect) {
        IsSelect = isSelect;
    }

    public String getBagCount() {
        return BagCount;
    }

    /**
     * Stores the text as given, with no check that it is numeric.
     */
    public void setBagCount(String bagCount) {
        BagCount = bagCount;
    }
}
