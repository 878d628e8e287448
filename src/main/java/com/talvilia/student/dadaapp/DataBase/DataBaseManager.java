/*
 * Wraps one xUtils DbManager over the database named talvilia and offers typed queries for the
 * question bank and for per-subject error, right and collected records, as well as teacher names
 * and schools. The schema version is read from preferences at construction. When xUtils or
 * upgradeTo reports a higher version, onUpgrade saves the new number and drops the whole database,
 * which CheckDataBase then refills. Every method catches DbException itself: reads fall back to
 * empty lists or false, and writes only log the error.
 */
package com.talvilia.student.dadaapp.DataBase;

import android.content.Context;

import com.talvilia.student.dadaapp.Gson.QuestionBank;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.logging.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Database manager class
 */
public class DataBaseManager implements DbManager.DbUpgradeListener {
    /**
     * The single handle from x.getDb; every method in this class goes through it.
     */
    private DbManager dbManager;
    private Context context;

    public DataBaseManager(Context context) {
        this.context=context;
        // Registering this object as the upgrade listener means a higher stored version makes
        // xUtils call onUpgrade when the database is opened.
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName("talvilia")
                .setDbVersion(PrefsUtils.getDataBaseVersion(context))
                .setDbUpgradeListener(this);
        dbManager=x.getDb(config);
    }

    /**
     * A failed count is treated as empty, so CheckDataBase queues and imports the bank rather than
     * skipping it.
     */
    public boolean isTkEmpty(){
        try {
            return dbManager.selector(QuestionBank.TKListDataEntity.class).count() == 0;
        } catch (DbException e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * This is the version from the configuration, that is, the value preferences held when this
     * manager was built.
     */
    public int getDbVersion(){
        return dbManager.getDaoConfig().getDbVersion();
    }

    /**
     * All inserts share one transaction, which is committed once at the end. A row that fails to
     * save is logged and skipped while the others are still committed. A null bank or a null list
     * does nothing.
     */
    public void saveBank(QuestionBank bank) {
        if (bank != null && bank.getTKListData()!=null) {
            dbManager.getDatabase().beginTransaction();
            for (QuestionBank.TKListDataEntity question : bank.getTKListData()) {
                try {
                    dbManager.save(question);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            dbManager.getDatabase().setTransactionSuccessful();
            dbManager.getDatabase().endTransaction();
        }
    }

    /**
     * tklx must match exactly, while sycx only has to contain type; for example, type "C1" matches
     * a stored sycx of "A1,C1". An error yields an empty list.
     */
    public List<QuestionBank.TKListDataEntity> queryQuestions(String subject, String type)
    {
        List<QuestionBank.TKListDataEntity> questions;
        try {
            questions = dbManager.selector(QuestionBank.TKListDataEntity.class)
                    .where(WhereBuilder.b("tklx", "=", subject)
                            .and("sycx", "LIKE", "%" + type + "%"))
                    .findAll();
        }catch (DbException e){
            questions = new ArrayList<>();
            e.printStackTrace();
        }
        return questions;
    }
    /**
     * Same filters as queryQuestions, with an extra equality test on stxh.
     */
    public List<QuestionBank.TKListDataEntity> queryQuestionsByNo(String subject, String type,String id)
    {
        List<QuestionBank.TKListDataEntity> questions;
        try {
            questions = dbManager.selector(QuestionBank.TKListDataEntity.class)
                    .where(WhereBuilder.b("tklx", "=", subject)
                            .and("sycx", "LIKE", "%" + type + "%"))
                            .and("stxh", "=", id)
                    .findAll();
        }catch (DbException e){
            questions = new ArrayList<>();
            e.printStackTrace();
        }
        return questions;
    }
    public void addErrorRecord(String name, String subject) {
        try {
            dbManager.save(new ErrorRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * saveOrUpdate inserts the record or replaces the row that has the same stxh.
     */
    public void updateErrorRecord(ErrorRecord code) {
        try {
            dbManager.saveOrUpdate(code);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the row that matches both the question id and the subject.
     */
    public void removeErrorRecord( String name, String subject) {
        try {
            dbManager.delete(ErrorRecord.class, WhereBuilder.b("stxh", "=", name).and("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the delete does not throw, including when no row matched.
     */
    public boolean removeErrorsBySubject(String subject) {
        boolean result;
        try {
            dbManager.delete(ErrorRecord.class, WhereBuilder.b("km", "=", subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * A null from findAll becomes a new empty list. On an exception, the empty list created up
     * front is returned, so the result is never null.
     */
    public List<ErrorRecord> queryErrorRecords(String subject) {
        List<ErrorRecord> result = new ArrayList<>();
        try {
            result=dbManager.selector(ErrorRecord.class).where(WhereBuilder.b("km", "=", subject)).findAll();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    public void addRightRecord(String name, String subject) {
        try {
            dbManager.save(new RightRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the record or replaces the row with the same stxh.
     */
    public void updateRightRecord(RightRecord code) {
        try {
            dbManager.saveOrUpdate(code);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeRightRecord(String name, String subject) {
        try {
            dbManager.delete(RightRecord.class, WhereBuilder.b("stxh", "=", name).and("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike removeErrorsBySubject, this method reports no outcome; failures are only logged.
     */
    public void removeRightsBySubject(String subject) {

        try {
            dbManager.delete(RightRecord.class, WhereBuilder.b("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a null from findAll and an exception both give an empty list.
     */
    public List<RightRecord> queryRightRecords(String subject) {
        List<RightRecord> result = new ArrayList<>();
        try {
            result=dbManager.selector(RightRecord.class).where(WhereBuilder.b("km", "=", subject)).findAll();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns true only when the insert succeeded.
     */
    public boolean addCollect(String name, String subject) {
        boolean result;
        try {
            dbManager.save(new CollectRecord(name,subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Builds a fresh record, so the stored row takes exactly these two values.
     */
    public void updateCollect(String name, String subject) {
        try {
            dbManager.saveOrUpdate(new CollectRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeCollect( String name, String subject) {
        try {
            dbManager.delete(CollectRecord.class, WhereBuilder.b("stxh", "=", name).and("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean removeCollectsBySubject(String subject) {
        boolean result;
        try {
            dbManager.delete(CollectRecord.class, WhereBuilder.b("km", "=", subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Runs the same query twice, first to rule out a null list and then to require at least one
     * row. Any error counts as not collected.
     */
    public boolean isCollected(String name, String subject) {
        boolean result;
        try {
            result = dbManager.selector(CollectRecord.class).where(WhereBuilder.b("stxh", "=", name).and("km", "=", subject)).findAll() != null;
            if (result)
            {
                result=dbManager.selector(CollectRecord.class).where(WhereBuilder.b("stxh", "=", name).and("km", "=", subject)).findAll().size()>0;
            }
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public List<CollectRecord> queryCollects(String subject) {
        List<CollectRecord> result=new ArrayList<>();
        try {
            result=dbManager.selector(CollectRecord.class).where(WhereBuilder.b("km", "=", subject)).findAll();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    public boolean addNameRecord(String name) {
        boolean result;
        try {
            dbManager.save(new Teacher(name));
            result=true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result=false;
        }
        return result;
    }

    /**
     * Same two-step test as isCollected, matching on the name column.
     */
    public boolean hasNameRecord(String name) {
        boolean result;
        try {
            result = dbManager.selector(Teacher.class).where(WhereBuilder.b("name", "=", name)).findAll() != null;
            if (result)
            {
                result=dbManager.selector(Teacher.class).where(WhereBuilder.b("name", "=", name)).findAll().size()>0;
            }
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns every stored name; a null result or an error gives an empty list.
     */
    public List<Teacher> queryNameRecords() {
        List<Teacher> result=new ArrayList<>();
        try {
            result=dbManager.selector(Teacher.class)
                    .findAll();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean addSchool(String name) {
        boolean result;
        try {
            dbManager.save(new School(name));
            result=true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result=false;
        }
        return result;
    }

    /**
     * True only when at least one School row has exactly this name; errors count as absent.
     */
    public boolean hasSchool(String name) {
        boolean result;
        try {
            result = dbManager.selector(School.class).where(WhereBuilder.b("name", "=", name)).findAll() != null;
            if (result)
            {
                result=dbManager.selector(School.class).where(WhereBuilder.b("name", "=", name)).findAll().size()>0;
            }
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns all schools, never null.
     */
    public List<School> querySchools() {
        List<School> result=new ArrayList<>();
        try {
            result=dbManager.selector(School.class)
                    .findAll();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Uses the current configured version as the old one. For example, a configured version of 1
     * and newVer 2 saves 2 to preferences and drops the database, while newVer 1 does nothing.
     */
    public void upgradeTo(int newVer)
    {
        onUpgrade(dbManager,getDbVersion(),newVer);
    }

    @Override
    public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
        // Only a strictly higher version has any effect. The number is saved before the drop, so
        // the next DataBaseManager opens with it even if the drop throws. Dropping removes the
        // record tables together with the question bank.
        if (newVersion>oldVersion) {
            AppLog.d((Object) "数据库升级");
            PrefsUtils.saveDataBaseVersion(context, newVersion);
            try {
                dbManager.dropDb();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
