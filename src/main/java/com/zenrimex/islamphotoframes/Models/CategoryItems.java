package com.zenrimex.islamphotoframes.Models;

/**
 * Element type of Shared.cat_list; nothing reads its members.
 */
public class CategoryItems {
}
