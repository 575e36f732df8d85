/*
 * Reads accounts by login, by default flag or all at once. It also clears every default flag and
 * writes back one account.
 */
package app.dao;

import app.mail.db.AccountEntity;

import java.util.List;

/**
 * Queries on the `account` table.
 */
public interface AccountDao {

    AccountEntity getByEmail(String login);

    AccountEntity getDefault();

    List<AccountEntity> getAll();

    void resetActiveAccounts();

    void updateAccount(AccountEntity account);
}
