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
    private DbManager dbManager;
    private Context context;

    public DataBaseManager(Context context) {
        this.context=context;
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName("talvilia")
                .setDbVersion(PrefsUtils.getDataBaseVersion(context))
                .setDbUpgradeListener(this);
        dbManager=x.getDb(config);
    }

    public boolean isTkEmpty(){
        try {
            return dbManager.d(QuestionBank.TKListDataEntity.class).d() == 0
                    && (dbManager.d(QuestionBank.TKListDataEntity.class).g() == null);
        } catch (DbException e) {
            e.printStackTrace();
            return true;
        }

    }

    public int getDbVersion(){
        return dbManager.a().c();
    }

    public void saveBank(QuestionBank bank) {
        if (bank != null && bank.getTKListData()!=null) {
            dbManager.b().beginTransaction();
            for (QuestionBank.TKListDataEntity question : bank.getTKListData()) {
                try {
                    dbManager.c(question);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            dbManager.b().setTransactionSuccessful();
            dbManager.b().endTransaction();
        }
    }

    public List<QuestionBank.TKListDataEntity> queryQuestions(String subject, String type)
    {
        List<QuestionBank.TKListDataEntity> questions;
        try {
            questions = dbManager.d(QuestionBank.TKListDataEntity.class)
                    .a(WhereBuilder.b("tklx", "=", subject)
                            .b("sycx", "LIKE", "%" + type + "%"))
                    .g();
        }catch (DbException e){
            questions = new ArrayList<>();
            e.printStackTrace();
        }
        return questions;
    }
    public List<QuestionBank.TKListDataEntity> queryQuestionsByNo(String subject, String type,String id)
    {
        List<QuestionBank.TKListDataEntity> questions;
        try {
            questions = dbManager.d(QuestionBank.TKListDataEntity.class)
                    .a(WhereBuilder.b("tklx", "=", subject)
                            .b("sycx", "LIKE", "%" + type + "%"))
                            .b("stxh", "=", id)
                    .g();
        }catch (DbException e){
            questions = new ArrayList<>();
            e.printStackTrace();
        }
        return questions;
    }
    public void addErrorRecord(String name, String subject) {
        try {
            dbManager.c(new ErrorRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateErrorRecord(ErrorRecord code) {
        try {
            dbManager.b(code);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeErrorRecord( String name, String subject) {
        try {
            dbManager.a(ErrorRecord.class, WhereBuilder.b("stxh", "=", name).b("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean removeErrorsBySubject(String subject) {
        boolean result;
        try {
            dbManager.a(ErrorRecord.class, WhereBuilder.b("km", "=", subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result = false;
        }
        return result;
    }

    public List<ErrorRecord> queryErrorRecords(String subject) {
        List<ErrorRecord> result = new ArrayList<>();
        try {
            result=dbManager.d(ErrorRecord.class).a(WhereBuilder.b("km", "=", subject)).g();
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
            dbManager.c(new RightRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateRightRecord(RightRecord code) {
        try {
            dbManager.b(code);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeRightRecord(String name, String subject) {
        try {
            dbManager.a(RightRecord.class, WhereBuilder.b("stxh", "=", name).b("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeRightsBySubject(String subject) {

        try {
            dbManager.a(RightRecord.class, WhereBuilder.b("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<RightRecord> queryRightRecords(String subject) {
        List<RightRecord> result = new ArrayList<>();
        try {
            result=dbManager.d(RightRecord.class).a(WhereBuilder.b("km", "=", subject)).g();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    public boolean addCollect(String name, String subject) {
        boolean result;
        try {
            dbManager.c(new CollectRecord(name,subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void updateCollect(String name, String subject) {
        try {
            dbManager.b(new CollectRecord(name,subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeCollect( String name, String subject) {
        try {
            dbManager.a(CollectRecord.class, WhereBuilder.b("stxh", "=", name).b("km", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean removeCollectsBySubject(String subject) {
        boolean result;
        try {
            dbManager.a(CollectRecord.class, WhereBuilder.b("km", "=", subject));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean isCollected(String name, String subject) {
        boolean result;
        try {
            result = dbManager.d(CollectRecord.class).a(WhereBuilder.b("stxh", "=", name).b("km", "=", subject)).g() != null;
            if (result)
            {
                result=dbManager.d(CollectRecord.class).a(WhereBuilder.b("stxh", "=", name).b("km", "=", subject)).g().size()>0;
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
            result=dbManager.d(CollectRecord.class).a(WhereBuilder.b("km", "=", subject)).g();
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
            dbManager.c(new Teacher(name));
            result=true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result=false;
        }
        return result;
    }

    public boolean hasNameRecord(String name) {
        boolean result;
        try {
            result = dbManager.d(Teacher.class).a(WhereBuilder.b("name", "=", name)).g() != null;
            if (result)
            {
                result=dbManager.d(Teacher.class).a(WhereBuilder.b("name", "=", name)).g().size()>0;
            }
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public List<Teacher> queryNameRecords() {
        List<Teacher> result=new ArrayList<>();
        try {
            result=dbManager.d(Teacher.class)
                    .g();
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
            dbManager.c(new School(name));
            result=true;
        } catch (DbException e) {
            e.printStackTrace();
            AppLog.e(e.getMessage());
            result=false;
        }
        return result;
    }

    public boolean hasSchool(String name) {
        boolean result;
        try {
            result = dbManager.d(School.class).a(WhereBuilder.b("name", "=", name)).g() != null;
            if (result)
            {
                result=dbManager.d(School.class).a(WhereBuilder.b("name", "=", name)).g().size()>0;
            }
        } catch (DbException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public List<School> querySchools() {
        List<School> result=new ArrayList<>();
        try {
            result=dbManager.d(School.class)
                    .g();
            if (result!=null)
                return result;
            else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    public void upgradeTo(int newVer)
    {
        onUpgrade(dbManager,getDbVersion(),newVer);
    }

    @Override
    public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
        if (newVersion>oldVersion) {
            AppLog.d((Object) "数据库升级");
            PrefsUtils.saveDataBaseVersion(context, newVersion);
            try {
                dbManager.c();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
