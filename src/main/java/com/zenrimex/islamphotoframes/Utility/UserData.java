package com.zenrimex.islamphotoframes.Utility;

/**
 * Element type of Shared.userData; nothing reads its members.
 */
public class UserData {
}
