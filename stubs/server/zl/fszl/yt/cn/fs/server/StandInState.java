package zl.fszl.yt.cn.fs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The back-end stand-in's data: shops, cars, packages, accounts, orders, coupons, money records,
 * invoices and violations, held in memory and seeded from seed.json beside this class. StandInServer
 * turns requests into calls here; tests read and change it through the same methods.
 */
public class StandInState {

    public static final String HOST = "http://203.0.113.10:8043";

    // Order states as the app reads them (OrderResp: 1 booked, 2 in rental, 4 returned).
    public static final String BOOKED = "1";
    public static final String IN_RENTAL = "2";
    public static final String RETURNED = "4";
    public static final String CANCELLED = "6";
    // Pay states (OrderResp: 0 unpaid, 4 paid).
    public static final String UNPAID = "0";
    public static final String PAID = "4";
    // Document audit states (CarCommit_card: 2 under review, 3 passed).
    public static final String NOT_UPLOADED = "1";
    public static final String UNDER_REVIEW = "2";
    public static final String PASSED = "3";
    /** Invoice states: its postage to pay, paid, or free. */
    public static final String POSTAGE_UNPAID = "邮费待支付";
    public static final String POSTAGE_PAID = "邮费已支付";
    public static final String POSTAGE_FREE = "免邮费";

    public static class Shop {
        public int id;
        public String name;
        public String address;
        public String tel;
        public double latitude;
        public double longitude;
    }

    public static class CarClass {
        public int id;
        public String name;
        public String picture;
        public String gearbox;
        public String seatSize;
        public String peopleNumber;
        public int range;
        /** Yuan per started hour. */
        public int price;
    }

    public static class Car {
        public int id;
        public int shopId;
        public int classId;
        public String plate;
        public String deviceName;
        public String boxMac;
        /** The Bluetooth box's authorisation code; changed at every return. */
        public String key;
        public boolean free;
    }

    /** A daily time window rented as a whole for one price, e.g. 20:00 to 08:00 next morning. */
    public static class Plan {
        public String name;
        public int startHour;
        public int endHour;
        public int price;
    }

    public static class Question {
        public String question;
        public String answer;
        public String answerPhoto;
    }

    public static class Notice {
        public String title;
        public String time;
        public String content;
    }

    public static class Coupon {
        public int id;
        public double money;
        public String type;
        public String description;
        public String expires;
        public boolean used;
    }

    public static class MoneyRecord {
        public int id;
        public String chargeNumber;
        public double money;
        public String time;
        public String classify;
    }

    public static class Invoice {
        public int id;
        public String title;
        public String content;
        public double money;
        public String time;
        public String status;
        public String receiver;
        public String tel;
        public String address;
        /** The postage payment's number (null when the post is free). */
        public String chargeNumber;
    }

    public static class Violation {
        public int id;
        public String time;
        public String address;
        public String behavior;
        public int mark;
        public double money;
        public String orderId;
        /** 0 to handle, 1 agency handling, 2 under review, 3 done (EndorsementActivity). */
        public String status;
    }

    public static class Account {
        public String tel;
        public String password;
        public String name;
        public String deviceNo;
        public double balance;
        public double deposit;
        public int creditScore;
        public String avatar;
        public String idCard;
        public String driverLicence;
        public String portrait;
        public List<Coupon> coupons = new ArrayList<>();
        public List<MoneyRecord> records = new ArrayList<>();
        public List<Invoice> invoices = new ArrayList<>();
        public List<Violation> violations = new ArrayList<>();
        public List<String> feedback = new ArrayList<>();
        public List<Integer> carReminders = new ArrayList<>();

        public boolean verified() {
            return PASSED.equals(idCard) && PASSED.equals(driverLicence) && PASSED.equals(portrait);
        }
    }

    public static class Order {
        public String id;
        public String tel;
        public int carId;
        public int classId;
        public int pickShopId;
        public int returnShopId;
        public String pickupTime;
        public String returnTime;
        public String bookedAt;
        public long bookedMillis;
        public String paidAt;
        public String pickedAt;
        public String returnedAt;
        public boolean reserved;
        public String status;
        public String payStatus;
        public int couponId;
        public double rent;
        public double insurance;
        public double discount;
        public double overtimeFee;
        /** The box key handed out at return, in force once the return is settled. */
        public String newKey;

        public double total() {
            return Math.max(0, rent + insurance - discount) + overtimeFee;
        }
    }

    /** A payment or recharge handed to WeChat / Alipay, waiting for the channel's confirmation. */
    public static class Payment {
        public String number;
        public String tel;
        /** "order", "account" (balance), "deposit" or "postage" (an invoice's). */
        public String kind;
        public String orderId;
        public double amount;
        public boolean done;
    }

    /** The shape of seed.json. */
    static class Seed {
        String latestVersion;
        String requiredToUpdate;
        String isNecessary;
        double rentalDeposit;
        double peccancyDeposit;
        double insurancePerDay;
        double newUserCoupon;
        int standardPoints;
        List<Shop> shops;
        List<CarClass> carClasses;
        List<Car> cars;
        List<Plan> plans;
        List<Question> questions;
        List<Notice> notices;
        List<Account> accounts;
        List<Order> orders;
    }

    private final Seed seed;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Long> passwordResets = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Random random = new Random();
    private long clockOffset;
    private int nextId = 1000;
    private boolean autoApprove = true;

    StandInState(Seed seed) {
        this.seed = seed;
        for (Account account : seed.accounts) {
            accounts.put(account.tel, account);
        }
        for (Order order : seed.orders) {
            orders.put(order.id, order);
        }
    }

    /** Reads seed.json from the classpath, beside this class. */
    public static StandInState fromSeed() {
        try (Reader reader = new InputStreamReader(
                StandInState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new StandInState(new Gson().fromJson(reader, Seed.class));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    // ---- clock and formats ----

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Test hook: moves the stand-in's clock on (overtime, expiry). */
    public void advanceMinutes(long minutes) {
        clockOffset += minutes * 60000L;
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static String money(double value) {
        return String.format("%.2f", value);
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    // ---- version ----

    public String latestVersion() {
        return seed.latestVersion;
    }

    public void setLatestVersion(String version) {
        seed.latestVersion = version;
    }

    public String requiredToUpdate() {
        return seed.requiredToUpdate;
    }

    public String isNecessary() {
        return seed.isNecessary;
    }

    // ---- accounts, codes and tokens ----

    /** Makes a six-digit code for the phone; the log line stands in for the SMS gateway. */
    public String sendCode(String tel, String classify) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("[stand-in SMS] to " + tel + " (classify " + classify + "): verify code " + code);
        return code;
    }

    /** Test hook: the last code sent to the phone, or null. */
    public String lastCode(String tel) {
        return codes.get(tel);
    }

    /** True if the code matches the last one sent to the phone; a matched code is used up. */
    public boolean checkCode(String tel, String code) {
        if (code != null && code.equals(codes.get(tel))) {
            codes.remove(tel);
            return true;
        }
        return false;
    }

    public Account register(String tel, String password, String deviceNo) {
        Account account = new Account();
        account.tel = tel;
        account.password = password;
        account.name = "";
        account.deviceNo = deviceNo;
        account.creditScore = 650;
        account.avatar = "";
        account.idCard = NOT_UPLOADED;
        account.driverLicence = NOT_UPLOADED;
        account.portrait = NOT_UPLOADED;
        if (seed.newUserCoupon > 0) {
            Calendar expires = Calendar.getInstance();
            expires.setTimeInMillis(now());
            expires.add(Calendar.DAY_OF_MONTH, 30);
            Coupon coupon = new Coupon();
            coupon.id = ++nextId;
            coupon.money = seed.newUserCoupon;
            coupon.type = "代金券";
            coupon.description = "新用户租车立减";
            coupon.expires = new SimpleDateFormat("yyyy-MM-dd").format(expires.getTime());
            account.coupons.add(coupon);
        }
        accounts.put(tel, account);
        return account;
    }

    /** Issues a login token (the app's Account_Id / AccountId) and records the device. */
    public String login(Account account, String deviceNo) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, account.tel);
        account.deviceNo = deviceNo;
        return token;
    }

    /** Test hook: logs the phone in as the app would and returns its token. */
    public String tokenFor(String tel, String deviceNo) {
        return login(accounts.get(tel), deviceNo);
    }

    public Account byToken(String token) {
        String tel = token == null ? null : tokens.get(token.trim());
        return tel == null ? null : accounts.get(tel);
    }

    public void allowPasswordReset(String tel) {
        passwordResets.put(tel, now());
    }

    /** A reset is allowed for ten minutes after FindPassword checked the code. */
    public boolean takePasswordReset(String tel) {
        Long at = passwordResets.remove(tel);
        return at != null && now() - at < 10 * 60000L;
    }

    // ---- documents ----

    public boolean isAutoApprove() {
        return autoApprove;
    }

    /** Test hook: with false, uploads stay under review until approveDocuments. */
    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    /** Test hook: the reviewer passes every uploaded document of the phone. */
    public void approveDocuments(String tel) {
        Account account = accounts.get(tel);
        if (UNDER_REVIEW.equals(account.idCard)) account.idCard = PASSED;
        if (UNDER_REVIEW.equals(account.driverLicence)) account.driverLicence = PASSED;
        if (UNDER_REVIEW.equals(account.portrait)) account.portrait = PASSED;
        if (PASSED.equals(account.idCard) && account.name.isEmpty()) {
            account.name = "用户" + account.tel.substring(account.tel.length() - 4);
        }
    }

    public static String auditNote(String state) {
        if (PASSED.equals(state)) return "审核通过";
        if (UNDER_REVIEW.equals(state)) return "审核中";
        return "未上传";
    }

    // ---- shops, cars and plans ----

    public List<Shop> shops() {
        return seed.shops;
    }

    public Shop shop(int id) {
        for (Shop shop : seed.shops) {
            if (shop.id == id) return shop;
        }
        return null;
    }

    public CarClass carClass(int id) {
        for (CarClass carClass : seed.carClasses) {
            if (carClass.id == id) return carClass;
        }
        return null;
    }

    public List<CarClass> carClasses() {
        return seed.carClasses;
    }

    public Car car(int id) {
        for (Car car : seed.cars) {
            if (car.id == id) return car;
        }
        return null;
    }

    public List<Car> cars() {
        return seed.cars;
    }

    public int freeCars(int shopId, int classId) {
        int count = 0;
        for (Car car : seed.cars) {
            if (car.shopId == shopId && car.free && (classId == 0 || car.classId == classId)) count++;
        }
        return count;
    }

    public Car takeFreeCar(int shopId, int classId) {
        for (Car car : seed.cars) {
            if (car.shopId == shopId && car.classId == classId && car.free) {
                car.free = false;
                return car;
            }
        }
        return null;
    }

    public List<Plan> plans() {
        return seed.plans;
    }

    /** The plan's windows that start yesterday, today or tomorrow, as {start, end} in milliseconds. */
    public List<long[]> planWindows(Plan plan) {
        List<long[]> windows = new ArrayList<>();
        for (int day = -1; day < 2; day++) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(now());
            start.add(Calendar.DAY_OF_MONTH, day);
            start.set(Calendar.HOUR_OF_DAY, plan.startHour);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            Calendar end = (Calendar) start.clone();
            end.set(Calendar.HOUR_OF_DAY, plan.endHour);
            if (plan.endHour <= plan.startHour) end.add(Calendar.DAY_OF_MONTH, 1);
            windows.add(new long[]{start.getTimeInMillis(), end.getTimeInMillis()});
        }
        return windows;
    }

    public List<Question> questions() {
        return seed.questions;
    }

    public List<Notice> notices() {
        return seed.notices;
    }

    public int standardPoints() {
        return seed.standardPoints;
    }

    // ---- costs ----

    /**
     * Rent for the time: started hours times the class price. A rental that ends inside a plan's
     * window may instead pay the plan's price, plus started hours for any time before the window.
     */
    public double rent(int classId, long from, long to) {
        int price = carClass(classId).price;
        double rent = startedHours(to - from) * price;
        for (Plan plan : seed.plans) {
            for (long[] window : planWindows(plan)) {
                if (to > window[0] && to <= window[1]) {
                    rent = Math.min(rent, plan.price + startedHours(window[0] - from) * price);
                }
            }
        }
        return rent;
    }

    private static long startedHours(long millis) {
        return millis <= 0 ? 0 : Math.max(1, (millis + 3599999L) / 3600000L);
    }

    public double insurance(long from, long to) {
        long days = Math.max(1, (to - from + 86399999L) / 86400000L);
        return days * seed.insurancePerDay;
    }

    public double rentalDeposit() {
        return seed.rentalDeposit;
    }

    public double peccancyDeposit() {
        return seed.peccancyDeposit;
    }

    public Coupon coupon(Account account, int id) {
        for (Coupon coupon : account.coupons) {
            if (coupon.id == id) return coupon;
        }
        return null;
    }

    public boolean couponValid(Coupon coupon) {
        return !coupon.used && coupon.expires.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()))) >= 0;
    }

    // ---- orders ----

    /** The account's booked or running order; an unpaid booking past its time to pay is cancelled on the way. */
    public Order activeOrder(String tel) {
        for (Order order : orders.values()) {
            if (order.tel.equals(tel) && BOOKED.equals(order.status) && UNPAID.equals(order.payStatus)
                    && order.bookedMillis > 0 && secondsToPay(order) == 0) {
                cancel(order);
            }
            if (order.tel.equals(tel) && (BOOKED.equals(order.status) || IN_RENTAL.equals(order.status))) {
                return order;
            }
        }
        return null;
    }

    public List<Order> ordersOf(String tel) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.tel.equals(tel)) list.add(0, order);
        }
        return list;
    }

    /** Books a free car of the class at the shop; null when none is free. */
    public Order book(Account account, int classId, int pickShopId, int returnShopId, long pickup, long ret, boolean reserved) {
        Car car = takeFreeCar(pickShopId, classId);
        if (car == null) return null;
        Order order = new Order();
        order.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + (++nextId);
        order.tel = account.tel;
        order.carId = car.id;
        order.classId = classId;
        order.pickShopId = pickShopId;
        order.returnShopId = returnShopId;
        order.pickupTime = format(pickup);
        order.returnTime = format(ret);
        order.bookedAt = format(now());
        order.bookedMillis = now();
        order.reserved = reserved;
        order.status = BOOKED;
        order.payStatus = UNPAID;
        order.rent = rent(classId, pickup, ret);
        order.insurance = insurance(pickup, ret);
        orders.put(order.id, order);
        return order;
    }

    /** Applies the coupon (0 for none) to the order. */
    public boolean useCoupon(Order order, int couponId) {
        Account account = accounts.get(order.tel);
        if (couponId == 0) {
            order.couponId = 0;
            order.discount = 0;
            return true;
        }
        Coupon coupon = coupon(account, couponId);
        if (coupon == null || !couponValid(coupon)) return false;
        order.couponId = couponId;
        order.discount = Math.min(coupon.money, order.rent + order.insurance);
        return true;
    }

    public void addRecord(Account account, double money, String classify, String chargeNumber) {
        MoneyRecord record = new MoneyRecord();
        record.id = ++nextId;
        record.chargeNumber = chargeNumber;
        record.money = money;
        record.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        record.classify = classify;
        account.records.add(0, record);
    }

    /** Deposit still to pay before the account may rent. */
    public double depositDue(Account account) {
        return Math.max(0, seed.rentalDeposit - account.deposit);
    }

    /** Seconds left to pay a booked order (fifteen minutes from booking). */
    public long secondsToPay(Order order) {
        return Math.max(0, (order.bookedMillis + 15 * 60000L - now()) / 1000L);
    }

    /** Pays the order from the balance; false when the balance is short. */
    public boolean payFromBalance(Order order) {
        Account account = accounts.get(order.tel);
        if (account.balance + 1e-9 < order.total()) return false;
        account.balance -= order.total();
        addRecord(account, -order.total(), "租车费", order.id);
        markPaid(order);
        return true;
    }

    private void markPaid(Order order) {
        Account account = accounts.get(order.tel);
        if (order.couponId != 0) coupon(account, order.couponId).used = true;
        order.payStatus = PAID;
        order.paidAt = format(now());
    }

    /** Opens a payment through WeChat or Alipay; it takes effect when the channel confirms it. */
    public Payment openPayment(Account account, String kind, String orderId, double amount) {
        Payment payment = new Payment();
        payment.number = "TP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + (++nextId);
        payment.tel = account.tel;
        payment.kind = kind;
        payment.orderId = orderId;
        payment.amount = amount;
        payments.put(payment.number, payment);
        return payment;
    }

    /** The channel confirmed the payment (its notify call, or a test): pays the order or credits the account. */
    public boolean completePayment(String number) {
        Payment payment = payments.get(number);
        if (payment == null || payment.done) return false;
        payment.done = true;
        Account account = accounts.get(payment.tel);
        if ("order".equals(payment.kind)) {
            Order order = orders.get(payment.orderId);
            if (!BOOKED.equals(order.status) || !UNPAID.equals(order.payStatus)) {
                // paid another way or cancelled meanwhile: the channel's money goes to the balance
                account.balance += payment.amount;
                addRecord(account, payment.amount, "账户充值", payment.number);
                return true;
            }
            addRecord(account, -payment.amount, "租车费", order.id);
            markPaid(order);
        } else if ("postage".equals(payment.kind)) {
            for (Invoice invoice : account.invoices) {
                if (payment.number.equals(invoice.chargeNumber)) invoice.status = POSTAGE_PAID;
            }
            addRecord(account, -payment.amount, "发票邮费", payment.number);
        } else if ("deposit".equals(payment.kind)) {
            account.deposit += payment.amount;
            addRecord(account, payment.amount, "租车押金", payment.number);
        } else {
            account.balance += payment.amount;
            addRecord(account, payment.amount, "账户充值", payment.number);
        }
        return true;
    }

    /** What may still be invoiced: finished trips' totals less the invoices already made. */
    public double invoiceable(Account account) {
        double money = 0;
        for (Order order : ordersOf(account.tel)) {
            if (RETURNED.equals(order.status)) money += order.total();
        }
        for (Invoice invoice : account.invoices) {
            money -= invoice.money;
        }
        return Math.max(0, money);
    }

    /** The postage of an invoice of that amount: free from 200 yuan. */
    public static double postage(double money) {
        return money >= 200 ? 0 : 10;
    }

    /** A recharge that the payment channel confirmed (test hook for the WeChat / Alipay callback). */
    public void recharge(String tel, double amount, String chargeNumber) {
        Account account = accounts.get(tel);
        account.balance += amount;
        addRecord(account, amount, "账户充值", chargeNumber);
    }

    public void pickUp(Order order) {
        order.status = IN_RENTAL;
        order.pickedAt = format(now());
    }

    /** Minutes past the planned return time, at return or now. */
    public long overtimeMinutes(Order order) {
        long end = order.returnedAt != null ? parse(order.returnedAt) : now();
        return Math.max(0, (end - parse(order.returnTime)) / 60000L);
    }

    public double overtimeFee(Order order) {
        long minutes = overtimeMinutes(order);
        if (minutes <= 0) return 0;
        return ((minutes + 59) / 60) * carClass(order.classId).price;
    }

    /** Fee for cancelling a booked order: nothing before the pickup time, one hour's rent after it. */
    public double cancellationFee(Order order) {
        return now() < parse(order.pickupTime) ? 0 : carClass(order.classId).price;
    }

    /** A new box key for the car of the order, taking effect when the return is settled. */
    public String issueNewKey(Order order) {
        order.newKey = String.format("%08X", random.nextInt());
        return order.newKey;
    }

    /** Ends the rental: frees the car at the return shop, charges any overtime from the balance. */
    public void returnCar(Order order) {
        order.returnedAt = format(now());
        order.status = RETURNED;
        order.overtimeFee = overtimeFee(order);
        Car car = car(order.carId);
        car.free = true;
        car.shopId = order.returnShopId;
        if (order.newKey != null) car.key = order.newKey;
        if (order.overtimeFee > 0) {
            Account account = accounts.get(order.tel);
            account.balance -= order.overtimeFee;
            addRecord(account, -order.overtimeFee, "超时费", order.id);
        }
    }

    /** Cancels a booked order, frees its car and refunds what was paid less the fee; returns the refund. */
    public double cancel(Order order) {
        double fee = PAID.equals(order.payStatus) ? Math.min(cancellationFee(order), order.total()) : 0;
        order.status = CANCELLED;
        car(order.carId).free = true;
        if (!PAID.equals(order.payStatus)) return 0;
        Account account = accounts.get(order.tel);
        double refund = order.total() - fee;
        account.balance += refund;
        addRecord(account, refund, "取消订单退款", order.id);
        if (order.couponId != 0) coupon(account, order.couponId).used = false;
        order.payStatus = "8";
        return refund;
    }

    /** True when a returned order's overtime made the balance negative. */
    public boolean inArrears(Account account) {
        return account.balance < 0;
    }
}
