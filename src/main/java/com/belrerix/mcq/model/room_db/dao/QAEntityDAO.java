package com.belrerix.mcq.model.room_db.dao;

/**
 * The database names this DAO but nothing queries it, so it has no members.
 */
public interface QAEntityDAO {
}
