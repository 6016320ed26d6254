/* Part of the backend stand-in: the venue's data, in memory and seeded at start. */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    static final String VENUE_ID = "1001";
    static final String VENUE_NAME = "星河体育馆";
    static final String NEWEST_VERSION = System.getProperty("standin.newestVersion", "1.1");
    static final String[] FIELDS = {"1号场", "2号场", "3号场"};
    static final String[] SLOTS = {"08:00-09:00", "09:00-10:00", "10:00-11:00", "19:00-20:00"};
    static final float SLOT_PRICE = 50f;

    /** Venue admin accounts of the home screens: userid → password. */
    final Map<String, String> admins = new LinkedHashMap<>();
    final List<String> loggedIn = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Booked place slots by venue_product_item_id. */
    final List<Integer> booked = new ArrayList<>();
    /** Verify batches, newest last. */
    final List<Verification> verifications = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    /** Staff accounts of the sign-in hub, by mobile. */
    final Map<String, Staff> staff = new LinkedHashMap<>();
    /** SMS codes sent, by mobile; a checked code allows one password change. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final List<String> codeChecked = new ArrayList<>();
    final List<Employee> employees = new ArrayList<>();
    /** Card-holding members by mobile, and their sign-ins, oldest first. */
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<SignIn> signIns = new ArrayList<>();
    /** The venue's contacts by friendId. */
    final Map<String, Friend> friends = new LinkedHashMap<>();
    /** Uploaded files by relative url, and the exceptions apps reported. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<Map<String, String>> exceptions = new ArrayList<>();
    /** Card products made in the app, by productId, as their detail reads. */
    final Map<String, Map<String, Object>> cardProducts = new LinkedHashMap<>();
    private int nextId = 100;

    Store() {
        admins.put("admin", "123456");
        products.add(new Product(1, "羽毛球场地", 1, "0"));
        products.add(new Product(2, "游泳年卡", 2, "1200"));
        products.add(new Product(3, "手环年卡", 2, "1800"));
        products.get(2).bracelet = true;
        Order card = newOrder("13900000001", 1, "1234567890");
        card.addItem("游泳年卡", "", "");
        card.addItem("游泳年卡", "", "");
        Order place = newOrder("13900000002", 0, "12345678901");
        place.addItem("羽毛球场地", LocalDate.now() + " 08:00-09:00", "1号场");
        place.addItem("羽毛球场地", LocalDate.now() + " 09:00-10:00", "1号场");
        staff.put("13800000001", new Staff("u1001", "13800000001", "王经理", "1", "888888"));
        staff.put("13800000002", new Staff("u1002", "13800000002", "赵教练", "2", "666666"));
        Order member = newOrder("13900000003", 2, "2234567890");
        member.productname = "手环年卡";
        member.isBracetlet = "2";
        member.isCarded = "2";
        member.usedays = 365;
        member.addItem("手环年卡", "", "");
        Member sun = members.computeIfAbsent("13900000005", Member::new);
        sun.realName = "孙会员";
        sun.bracelet = String.format("%-84s", "04AA0001").replace(' ', '0');
        sun.beginTime = LocalDate.now().minusDays(30).toString();
        sun.endTime = LocalDate.now().plusDays(335).toString();
        sun.products.add("手环年卡");
        cardProduct("p901", "羽毛球次卡", "2");
        cardProduct("p902", "篮球年卡", "5");
        friends.put("u2001", new Friend("u2001", "孙会员", "13900000005", "1", "1"));
        friends.put("u2002", new Friend("u2002", "吴客户", "13900000006", "3", "1"));
        friends.put("u2003", new Friend("u2003", "郑潜客", "13900000007", "2", "0"));
        employees.add(new Employee("e1", "u1002", "赵教练"));
        employees.add(new Employee("e2", "u1003", "钱销售"));
        accounts.add(new Account(card.orderid, 1, "张三", "1200", "1", 0));
        accounts.add(new Account(place.orderid, 0, "李四", "100", "2", 0));
    }

    /** A seeded card product in the given review status (2 review failed, 5 delisting refused). */
    private void cardProduct(String id, String name, String status) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productId", id);
        p.put("type", "2");
        p.put("status", status);
        p.put("productName", name);
        p.put("price", "100");
        p.put("description", "");
        p.put("sportId", "1");
        p.put("sportName", "羽毛球");
        p.put("usedays", "30");
        p.put("isBracetlet", "1");
        p.put("configs", new ArrayList<>());
        p.put("photos", new ArrayList<>());
        cardProducts.put(id, p);
    }

    /** A card opened on an order makes its customer a member with that bracelet. */
    void openCard(Order o, String bracelet) {
        Member m = members.computeIfAbsent(o.phone, Member::new);
        m.realName = o.realName;
        m.photoUrl = o.photoUrl;
        m.bracelet = bracelet.toUpperCase();
        m.beginTime = LocalDate.now().toString();
        m.endTime = LocalDate.now().plusDays(o.usedays).toString();
        m.products.add(o.productname);
    }

    synchronized int nextId() {
        return nextId++;
    }

    Order newOrder(String phone, int orderType, String code) {
        Order o = new Order();
        o.orderid = String.valueOf(nextId());
        o.venueid = VENUE_ID;
        o.phone = phone;
        o.orderType = orderType;
        o.code = code != null ? code : String.valueOf(1000000000L + (long) (Math.random() * 8999999999L));
        o.store = this;
        orders.put(o.orderid, o);
        return o;
    }

    Order orderByCode(String code) {
        for (Order o : orders.values()) {
            if (o.code.equals(code)) {
                return o;
            }
        }
        return null;
    }

    Item item(String orderItemId) {
        for (Order o : orders.values()) {
            for (Item i : o.orderItemInfos) {
                if (i.orderItemId.equals(orderItemId)) {
                    return i;
                }
            }
        }
        return null;
    }

    Product product(String productid) {
        for (Product p : products) {
            if (String.valueOf(p.productid).equals(productid)) {
                return p;
            }
        }
        return null;
    }

    /** The booking window: today and the six days after. */
    static List<LocalDate> window() {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(LocalDate.now().plusDays(i));
        }
        return days;
    }

    /** A place slot's id, from its day in the window, field and time slot. */
    static int slotId(LocalDate day, int field, int slot) {
        return (int) (day.toEpochDay() % 100000) * 100 + field * 10 + slot;
    }

    static boolean fkeyMatches(String fkey, String uid) {
        try {
            String s = uid + LocalDate.now().toString().replace("-", "") + ",FKEY_SALT_PLACEHOLDER,";
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(fkey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static class Product {
        int productid;
        int venueid = Integer.parseInt(VENUE_ID);
        String productname;
        int productType;
        transient String price;
        transient String coverpic = "";
        /** A member card opened on a bracelet, valid for a year. */
        transient boolean bracelet;

        Product(int productid, String productname, int productType, String price) {
            this.productid = productid;
            this.productname = productname;
            this.productType = productType;
            this.price = price;
        }
    }

    static class Order {
        String orderid;
        String venueid;
        String phone;
        int orderType;
        int returnType = 1;
        int orderStatus = 1;
        String productid = "";
        String productname = "";
        String isMember = "0";
        String isBracetlet = "0";
        String isCarded = "0";
        int usedays;
        String empId = "";
        String empName = "";
        String realName = "";
        String IDCard = "";
        String address = "";
        String photoUrl = "";
        String sex = "";
        String birthday = "";
        String uoi_create_at = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        String uod_use_date = LocalDate.now().toString();
        transient String code;
        transient String cardNo;
        transient Store store;
        List<Item> orderItemInfos = new ArrayList<>();

        Item addItem(String pdname, String useTime, String placename) {
            Item i = new Item();
            i.orderItemId = String.valueOf(store.nextId());
            i.pdname = pdname;
            i.useTime = useTime;
            i.placename = placename;
            i.orderid = orderid;
            orderItemInfos.add(i);
            return i;
        }
    }

    static class Item {
        String orderItemId;
        int checkState = 1;
        String useTime;
        String placename;
        String pdname;
        int isChecked;
        transient String orderid;
        transient LocalDate checkDate;

        void check() {
            isChecked = 1;
            checkDate = LocalDate.now();
        }
    }

    static class Verification {
        int orderType;
        String checkTime;
        String orderid;
        String phone;
        String orderItemId;
        String uod_identifier_id;
    }

    static class Staff {
        String ddhid;
        String password_hx;
        String venueid = VENUE_ID;
        String username;
        String nick_name;
        String photoUrl = "";
        String mobile;
        String type;
        transient String password;

        Staff(String ddhid, String mobile, String nickName, String type, String password) {
            this.ddhid = ddhid;
            this.password_hx = "hx" + ddhid;
            this.username = mobile;
            this.nick_name = nickName;
            this.mobile = mobile;
            this.type = type;
            this.password = password;
        }
    }

    static class Member {
        final String mobile;
        String realName = "";
        String photoUrl = "";
        String status = "正常";
        String beginTime = "";
        String endTime = "";
        String bracelet = "";
        final List<String> products = new ArrayList<>();

        Member(String mobile) {
            this.mobile = mobile;
        }

        /** The products the member holds, as productList items (pid, productName, coverpic). */
        List<Map<String, Object>> productList() {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : products) {
                Map<String, Object> pr = new LinkedHashMap<>();
                pr.put("pid", String.valueOf(list.size() + 1));
                pr.put("productName", name);
                pr.put("coverpic", "");
                list.add(pr);
            }
            return list;
        }
    }

    static class Friend {
        String friendId;
        String friendName;
        String photoUrl = "";
        String mobile;
        String type;
        transient String sex;

        Friend(String friendId, String friendName, String mobile, String type, String sex) {
            this.friendId = friendId;
            this.friendName = friendName;
            this.mobile = mobile;
            this.type = type;
            this.sex = sex;
        }
    }

    static class SignIn {
        String realName;
        String signTime;
        String venueId = VENUE_ID;
        String mobile;
        /** 1 by phone, 2 by bracelet. */
        int type;
        String bracetlet_id = "";
    }

    static class Employee {
        String empId;
        String ddhid;
        String empname;
        String photoUrl = "";

        Employee(String empId, String ddhid, String empname) {
            this.empId = empId;
            this.ddhid = ddhid;
            this.empname = empname;
        }
    }

    static class Account {
        String orderid;
        int orderType;
        String accountName;
        String price;
        String accountNum;
        int account_state;

        Account(String orderid, int orderType, String accountName, String price, String accountNum, int state) {
            this.orderid = orderid;
            this.orderType = orderType;
            this.accountName = accountName;
            this.price = price;
            this.accountNum = accountNum;
            this.account_state = state;
        }
    }
}
