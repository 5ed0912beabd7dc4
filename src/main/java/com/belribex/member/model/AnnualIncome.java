package com.belribex.member.model;

/**
 * One entry of a profile value list. Nothing reads its content, so it declares no fields and Gson
 * discards the entry's JSON.
 */
public class AnnualIncome {

}
