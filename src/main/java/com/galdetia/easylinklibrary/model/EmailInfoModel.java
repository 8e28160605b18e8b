package com.galdetia.easylinklibrary.model;

/**
 * The type of UserInfoModel.email_info; nothing reads its content.
 */
public class EmailInfoModel {
}
