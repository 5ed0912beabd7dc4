/*
 * Turns numeric error codes, as read from JSON by ParameterError, into enum constants, and those
 * constants into Android string resource ids for display. Each constant carries a fixed number.
 * getByCodeNumber resolves a number back to a constant and falls back to Unknown. getLocalized
 * picks a message by switching on the constant. For EmptyNotAllowed it hands off to a lookup by
 * parameter type, so the message can name the empty field. Constants with no mapping yield 0.
 */
package com.zalvelix.exception;

import com.zalvelix.R;

public enum ErrorCode {

    /**
     * getByCodeNumber matches the number in parentheses, not the ordinal, so the numbers need not
     * be contiguous or ordered. Unknown's 0 is also the value of INVALID_RESOURCE_ID, which
     * ParameterError uses when a response has no code.
     */
    Unknown(0),
    EmptyNotAllowed(1),
    InvalidID(2),
    NoUserPermissions(3), // User has no permissions for action
    IllegalState(4),
    BadRequest(5),
    Unauthorized(6),
    SendEmailException(7),
    InternalServerError(8),
    @Deprecated
    HibernateException(9),
    JSONProcessingError(10),
    InvalidDate(11),

    InvalidBirthday(12),
    InvalidBeforeDate(13),
    InvalidAfterDate(14),
    MissingVendorType(15),
    InvalidPOS_ID(16),
    AccountDoesNotExist(17),
    AccountAlreadyConfirmed(18),
    InvalidGender(19),
    InvalidEmail(20),
    TooLongUserName(21),
    InvalidOrUnconfirmedContact(22),
    NotUniqueUserName(23),
    UserInBlackList(24),
    NotUniqueUserPhone(25),
    TooLongPhone(26),
    NoProgramCard(27),
    PassAndRepassDoNotMatch(28),
    InvalidLoyaxID(29),
    TooLongLoyalityID(30),
    MaxNumberCardExceed(31),
    DuplicateOpenID(32),
    TooLongFbMessage(33),
    NoMessageSent(34),
    InvalidStartOrEndDate(35),

    UnsupportedMessageType(36),
    TooLongVenueName(37),
    NotUniqueVenueName(38),

    InvalidCategory(39),
    InvalidBatteryLevel(40),
    NegativeBeaconMajor(41),
    TooBigBeaconMajor(42),
    NegativeBeaconMinor(43),
    TooBigBeaconMinor(44),
    InvalidEntrySignalStrength(45),
    InvalidExitSignalStrength(46),
    ActiveFromAfterActiveTo(47),

    ActiveFromBeforeCurrentDate(48),

    ProgramExistingInSamePeriod(49),

    InvalidProductName(50),
    InvalidBarcode(51),

    ProductIsNotEnabled(52),
    EmptyProductIdAndBarcode(53),
    BothProductIdAndBarcodeArePassed(54),

    TooSmallQuotient(55),
    TooBigQuotient(56),

    NotFound(57),
    InvalidUsernameOrPassword(58),

    StoppedAccount(59),

    IllegalFileType(60),
    FileTooLarge(61),
    ImageNotSquare(62),
    ImageWidthHeightInvalid(63),

    InvalidActivationCode(64),
    ActivationCodeUsed(65),

    InvalidItemPointsBrings(66),
    InvalidRewardQuantity(67),
    InvalidRewardStartDate(68),
    InvalidRewardEndDate(69),
    RewardStartDateAfterRewardEndDate(70),
    InvalidItemStartDate(71),
    InvalidItemEndDate(72),
    ItemStartDateAfterItemEndDate(73),
    DisabledAccount(74),
    InvalidCurrentPassword(75),
    NotAgree(76),
    ContactAlreadyConfirmed(77),
    InvalidSecurityCode(78),
    PromoCodeIsNotScanId(79),
    InvalidScanID(80),
    InvalidContactType(81),
    InvalidOpenIDProvider(82),
    InvalidOpenID(83),
    ConfirmedScanID(84),
    BusinessHasNoAdmins(85),
    NotUniqueBusinessName(86),
    TooLongDescription(87),
    InvalidRadius(88),
    IllegalNumberNaN(89),
    IllegalNumberNegInf(90),
    IllegalNumberPosInf(91),
    CannotParseNumber(92),
    InvalidBusinessAccount(93),
    NegativeVenueMoney(94),
    NegativeVenuePoints(95),
    TooBigVenueMoney(96),
    TooBigVenuePoints(97),
    InvalidNumberOfCards(98),
    OutOfRange(99),
    IOException(100),
    NotEnoughPoints(101),
    NoMoreFromReward(102),
    NoRewardsForLottery(103),
    CannotEditExpiredProgram(104),
    CannotEditActiveFrom(105),
    MoreRewardsThanLotteryParticipants(106),
    AllowedDailyPointsExceeded(107),
    TooLongPushMessage(108),
    TooLongPushTitle(109),
    TooLongPushURL(110),
    TooLongFBRef(111),
    TooLongFBHref(112),
    TooLongSMS(113),
    TooLongEmailTitle(114),
    ParamException(115),
    NumberFormatException(116),
    TooLongStringForVarchar255(117),
    TooLongStringForTEXT(118),
    TooShortPassword(119),
    TooLongPassword(120),
    @Deprecated
    LotteryEndDateAfterCurrentDate(121),
    @Deprecated
    LotteryStartDateAfterCurrentDate(122),
    CannotEditExpiredItem(123),
    CannotEditPastItemActiveFrom(124),
    CannotEditExpiredReward(125),
    CannotEditPastRewardActiveFrom(126),
    LotteryStartDateAfterEndDate(127),
    NoActiveProgram(128),
    CompanyTaxIdNotFound(129),
    InvalidCompanyTaxId(130),
    DeviceIdAlreadyRegistered(131),
    NoMoreDevicesAllowed(132),
    TerminalDifferentAccount(133),
    DisabledReward(134),
    Duplicate(135),
    Forbidden(136),
    InvalidWebsite(137),
    FileUploadFail(138),
    StartDateBeforeEndDate(139),
    InvalidStartDate(140),
    InvalidEndDate(141),
    DisabledItem(142),
    ExpiredItem(143),
    ExpiredReward(144),
    InvalidBusinessGroupName(145),
    InvalidCurrency(146),
    MaxNumberOfUsersReached(147),
    DisabledCard(148),
    InvalidBusinessGroupCoef(149),
    NotUniqueBusinessEmail(150),
    InvalidBirthdayMinAge(151),
    InvalidBirthdayMaxAge(152),
    TooShortCardId(153),
    InvalidCashAmount(154),
    CannotRemove(155),
    /**
     * Numbers skip from 155 to 160 here and from 164 to 176 below. A received number inside either
     * gap, such as 170, matches no constant and resolves to Unknown.
     */
    InvalidEventStartDate(160),
    InvalidEventEndDate(161),
    EventStartDateAfterEventEndDate(162),
    CannotOverrideEvent(163),
    DuplicateTransaction(164),

    WrongPin(176),
    TooShortPin(177),
    TooLongPin(178),

    VoucherDoesNotExist(181),
    InvalidVoucher(182),
    UsedVoucher(183),
    Placeholder_1(183),
    CurrencyNotFound(184),
    LastRangeNotToInfinity(185),
    RateNotFound(186),
    NegativeNotAllowed(187),
    FirstLeftIsZero(188),
    InvalidPin(189),
    NoMoreVouchersLeft(190),
    BusinessGroupAlreadyHasPair(191),
    CannotEditVoucher(192),
    DiscountDoesNotExist(193),
    VoucherAlreadyPaid(194),
    InvalidVoucherType(195),
    CannotBeZero(196),
    TooLongGoogleMessage(196),
    TooLongGoogleMessageSubject(197),
    InvalidGoogleAuthCode(198),
    CannotDeleteItem(199),
    CannotDeleteReward(200),
    InvalidEnumValue(201),
    InvalidQr(202),
    UsedQr(203),
    NoModeBarcodesForReward(204),
    CannotChangeProgramRewardType(205),
    CannotRemoveProduct(206),
    CannotDeleteRule(207),
    InvalidResetPasswordToken(208),
    InvalidReferralCode(209),
    DeviceRegisteredToDifferentAccount(210),
    NotUniqueBusinessBundleName(211),
    ResourceVenueLimitExceeded(212),
    ResourceCampaignAccessDenied(213),
    ResourceCampaignLimitExceeded(214),
    ResourceItemAccessDenied(215),
    ResourceDiscountAccessDenied(216),
    ResourceRewardAccessDenied(217),
    ResourceCashbackMAccessDenied(218),
    ResourceCashbackTAccessDenied(220),
    ResourceVoucherAccessDenied(222),
    ResourceVoucherLimitExceeded(223),
    ResourceCustomerLimitExceeded(224),
    ResourceEmailCampaignAccessDenied(225),
    ResourceEmailCampaignLimitExceeded(226),
    ResourceFBCampaignAccessDenied(227),
    ResourceFBCampaignLimitExceeded(228),
    ResourcePushCampaignAccessDenied(229),
    ResourcePushCampaignLimitExceeded(230),
    ResourceCampaignReportAccessDenied(231),
    ResourceCustomerReportAccessDenied(232),
    ResourceComparisonReportAccessDenied(233),
    ResourceCashbackReportAccessDenied(234),
    ResourceLotteryAccessDenied(235),
    ResourceGoogleCampaignAccessDenied(236),
    ResourceGoogleCampaignLimitExceeded(237),
    NullValueRequred(238),
    ResourceCatalogRewardsAccessDenied(239),
    ResourceCatalogProductsAccessDenied(240),
    CannotDeleteBusinessBundle(241),
    CannotRemoveReward(242),
    DisabledVoucher(243),
    CannotDeleteBusinessRole(244),
    CannotEditBusinessRole(245),
    CannotEditDefaultRole(246),
    DuplicateRewardCategoryName(247),
    DuplicateProductCategoryName(248),
    ProductNameDuplicate(249),
    RewardNameDuplicate(250),
    ProgramAlreadyContainsProduct(251),
    ProgramAlreadyContainsReward(252),
    ResourceSmsCampaignAccessDenied(253),
    NoActiveTerminalTransaction(254),
    ProductFileMissing(255),
    CategoryFileWrongContent(256),
    ProductFileWrongContent(257),
    RewardFileMissing(258),
    RewardFileWrongContent(259),
    CannotEditBundleWithAttachedBusinesses(260),
    VenueBundleLimitReached(261),
    CampaignBundleLimitReached(262),
    TooShortStringForVarchar(263),
    MaxNumberOfUsersCannotBeLessThanCurrentNumberOfUsers(264);

    /**
     * ParameterError passes this as the default when a JSON object has no usable "code" key.
     * Because it equals Unknown's number, that lookup ends at Unknown.
     */
    public static final int INVALID_RESOURCE_ID = 0;

    /**
     * The constructor sets this once per constant and nothing in this enum changes it afterwards,
     * so the initial 0 is always overwritten.
     */
    private int codeNumber = 0;

    /**
     * This is a linear scan over values() in declaration order that stops at the first constant
     * whose number matches. If two constants carried the same number, the earlier declared one
     * would win. With no match it returns the preset Unknown, so callers never get null. For
     * example, 57 returns NotFound and 9999 returns Unknown. Each call builds a fresh values()
     * array, which matters only in hot loops.
     */
    public static ErrorCode getByCodeNumber(final int codeNumber) {

        // The preset value is the fallback for a number that no constant carries.
        ErrorCode result = ErrorCode.Unknown;
        for (ErrorCode value : ErrorCode.values()) {
            if (value.getCodeNumber() == codeNumber) {
                result = value;
                break;
            }
        }
        return result;
    }

    /**
     * Enum constructors are implicitly private, so the constant list above fixes every code
     * number.
     */
    ErrorCode(int codeNumber) {
        this.codeNumber = codeNumber;
    }

    public int getCodeNumber() {
        return codeNumber;
    }

    /**
     * Passing null makes EmptyNotAllowed resolve to the generic empty-field message. All other
     * constants give the same result as the one-argument overload.
     */
    public int getLocalized() {
        return getLocalized(null);
    }

    /**
     * Returns an Android string resource id for the constant. Only EmptyNotAllowed reads
     * parameterType; every other case ignores it. Constants not listed return 0. Android never
     * assigns 0 as a resource id, so callers must check for 0 and fall back, for example to the
     * server message, before asking for the string. InvalidScanID and InvalidLoyaxID share the
     * same resource, so the user sees the same text for both.
     */
    public int getLocalized(ParameterError.ParameterType parameterType) {
        switch (this) {
            case NotUniqueUserName:
                return R.string.err_not_unique_user_name;
            case NotUniqueUserPhone:
                return R.string.err_not_unique_user_phone;
            case Unauthorized:
                return R.string.err_unauthorized;
            case EmptyNotAllowed:
                // The field-specific message depends on which parameter was empty, so this case is
                // the only one that needs the argument.
                return getEmptyNotAllowedError(parameterType);
            case InvalidBirthday:
                return R.string.err_invalid_birthday;
            case InvalidCurrentPassword:
                return R.string.err_invalid_current_password;
            case TooShortPassword:
                return R.string.err_too_short_password;
            case TooLongPassword:
                return R.string.err_too_long_password;
            case InvalidOrUnconfirmedContact:
                return R.string.err_not_registered_email;
            case AllowedDailyPointsExceeded:
                return R.string.err_points_exceed_maximum;
            case InvalidScanID:
                return R.string.err_invalid_scan_id;
            case NoActiveProgram:
                return R.string.err_no_active_program;
            case InvalidCompanyTaxId:
                return R.string.err_invalid_company_tax_id;
            case TerminalDifferentAccount:
                return R.string.err_different_account_for_device;
            case NoMoreFromReward:
                return R.string.err_no_more_reward;
            case DisabledReward:
                return R.string.err_reward_is_disabled;
            case InvalidLoyaxID:
                return R.string.err_invalid_scan_id;
            case DisabledItem:
                return R.string.err_item_is_disabled;
            case DisabledVoucher:
                return R.string.err_voucher_is_disabled;
            case ExpiredItem:
                return R.string.err_item_is_expired;
            case WrongPin:
                return R.string.err_missing_or_wrong_pin;
            case NotEnoughPoints:
                return R.string.err_not_enough_points;
            case NoMoreVouchersLeft:
                return R.string.err_no_more_vouchers;
            // Everything without a dedicated string lands here. That includes Unknown and any
            // number resolved to Unknown, so a new constant shows no text until a case is added
            // above.
            default:
                return 0;
        }
    }

    /**
     * Chooses the empty-field message for the field that was left blank. NAME, EMAIL and PHONE get
     * their own strings; any other type, or null, gets the generic one.
     */
    private int getEmptyNotAllowedError(ParameterError.ParameterType parameterType) {
        // Switching on a null enum throws NullPointerException, so null must be handled before the
        // switch.
        if (parameterType == null) {
            return R.string.err_empty_not_allowed;
        }
        switch (parameterType) {
            case NAME:
                return R.string.err_empty_name;
            case EMAIL:
                return R.string.err_empty_email;
            case PHONE:
                return R.string.err_no_phone;
            // BIRTHDAY has no dedicated string and shares the generic message through the default
            // branch. UNKNOWN, PASSWORD, VPASSWORD and GENDER also end up there.
            case BIRTHDAY:
            default:
                return R.string.err_empty_not_allowed;
        }
    }
}
