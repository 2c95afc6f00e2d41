package selveria.cfmu.adr.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Provision of AIXM datasets configurations
 */
public final class AIXMDatasetsConfiguration implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * The type id returned by typeId, also used in deltaAttributes to look up this type's delta
     * policy.
     */
    public static final String TYPE_ID = "adr_AIXMDatasetsConfiguration";

    
    /**
     * Each int or boolean attribute has a companion Null flag. The flag, not the value, says
     * whether the attribute is set.
     */
    private int _controllerPeriod;
    /**
     * Starts true, so a new object has every primitive attribute unset and its getters throw until
     * a setter runs.
     */
    private boolean _controllerPeriodNull = true;

    
    private int _maxExportThreadCount;
    private boolean _maxExportThreadCountNull = true;

    
    private boolean _exportFromERO;
    private boolean _exportFromERONull = true;

    
    private boolean _completeDatasetsProductionEnabled;
    private boolean _completeDatasetsProductionEnabledNull = true;

    
    /**
     * This is the only attribute without a flag. A null reference means unset, and its getter
     * returns null instead of throwing.
     */
    private String _completeDatasetsProductionTime; 

    private int _completeDatasetsProductionTimeout;
    private boolean _completeDatasetsProductionTimeoutNull = true;

    
    private int _completeDatasetsRetentionDaysInLocalFS;
    private boolean _completeDatasetsRetentionDaysInLocalFSNull = true;

    
    private int _completeDatasetsRetentionDaysInSharedFS;
    private boolean _completeDatasetsRetentionDaysInSharedFSNull = true;

    
    private boolean _incrementalDatasetsProductionEnabled;
    private boolean _incrementalDatasetsProductionEnabledNull = true;

    
    private int _incrementalDatasetsProductionTimeout;
    private boolean _incrementalDatasetsProductionTimeoutNull = true;

    
    private int _incrementalDatasetsRetentionDaysInLocalFS;
    private boolean _incrementalDatasetsRetentionDaysInLocalFSNull = true;

    
    private int _incrementalDatasetsRetentionDaysInSharedFS;
    private boolean _incrementalDatasetsRetentionDaysInSharedFSNull = true;

    
    private boolean _esbMessagePublicationEnabled;
    private boolean _esbMessagePublicationEnabledNull = true;

    
    private int _esbMessageTTL;
    private boolean _esbMessageTTLNull = true;

    
    private boolean _iapOPSEnabled;
    private boolean _iapOPSEnabledNull = true;


     
    /** Constructs an uninitialised object of type {@code adr_AIXMDatasetsConfiguration} */
    public AIXMDatasetsConfiguration() {super();}

    
    /**
     * Returns the "type id" of this model object.
     * @return The model object type id of this model object. 
     */
    public String typeId() { return TYPE_ID; }

    /**
     * The delta identity of an object is the object itself.
     */
    public Object deltaId() { return this; }

    /**
     * The invoking class does not change the id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    /**
     * Sets the controllerPeriod to the specified value.
     * @param controllerPeriod the value of controllerPeriod
     */
    public void setControllerPeriod(int controllerPeriod) {
        // Any int is accepted, including zero and negative values; no range is checked here.
        this._controllerPeriod = controllerPeriod;
        // Clearing the flag is what lets the getter return the value.
        this._controllerPeriodNull = false;
    }

    /**
     * Returns the value of controllerPeriod.
     * @return the controllerPeriod
     */
    public int getControllerPeriod() {
        // Throws on a new object too. Check isControllerPeriodNull first when the value may be
        // unset.
        if (_controllerPeriodNull) throw new UndefinedPrimitiveFieldException("controllerPeriod");
        return _controllerPeriod;
    }

    /**
     * Sets the value of controllerPeriod to null.
     */
    public void setControllerPeriodNull() {
        // Only the flag changes. The old value stays in the field but is never returned, compared
        // or diffed while the flag is set.
        this._controllerPeriodNull = true;
    }

    /**
     * Returns {@code true} if the value of controllerPeriod is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of controllerPeriod is null,
     * {@code false} otherwise.
     */
    public boolean isControllerPeriodNull() {
        return _controllerPeriodNull;
    }
    /**
     * Sets the maxExportThreadCount to the specified value.
     * @param maxExportThreadCount The maximum number of export threads
     */
    public void setMaxExportThreadCount(int maxExportThreadCount) {
        this._maxExportThreadCount = maxExportThreadCount;
        // Clearing the flag marks the count as set; zero and negative counts are accepted here.
        this._maxExportThreadCountNull = false;
    }

    /**
     * Returns the value of maxExportThreadCount.
     * @return the maximum number of export threads
     */
    public int getMaxExportThreadCount() {
        // Throws while unset, including on a new object.
        if (_maxExportThreadCountNull) throw new UndefinedPrimitiveFieldException("maxExportThreadCount");
        return _maxExportThreadCount;
    }

    /**
     * Sets the value of maxExportThreadCount to null.
     */
    public void setMaxExportThreadCountNull() {
        // The stored count is kept but ignored while the flag is set.
        this._maxExportThreadCountNull = true;
    }

    /**
     * Returns {@code true} if the value of maxExportThreadCount is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of maxExportThreadCount is null,
     * {@code false} otherwise.
     */
    public boolean isMaxExportThreadCountNull() {
        return _maxExportThreadCountNull;
    }
    /**
     * Sets the exportFromERO to the specified value.
     * @param exportFromERO The flag to indicate whether or not to export from ERO
     */
    public void setExportFromERO(boolean exportFromERO) {
        this._exportFromERO = exportFromERO;
        // Both true and false count as set. An unset boolean is a third state, distinct from
        // false.
        this._exportFromERONull = false;
    }

    /**
     * Returns the value of exportFromERO.
     * @return the flag to indicate whether or not to export from ERO
     */
    public boolean getExportFromERO() {
        // Throws while unset rather than returning false.
        if (_exportFromERONull) throw new UndefinedPrimitiveFieldException("exportFromERO");
        return _exportFromERO;
    }

    /**
     * Sets the value of exportFromERO to null.
     */
    public void setExportFromERONull() {
        // The stored flag value is kept but ignored while unset.
        this._exportFromERONull = true;
    }

    /**
     * Returns {@code true} if the value of exportFromERO is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of exportFromERO is null,
     * {@code false} otherwise.
     */
    public boolean isExportFromERONull() {
        return _exportFromERONull;
    }
    /**
     * Sets the completeDatasetsProductionEnabled to the specified value.
     * @param completeDatasetsProductionEnabled Flag indicating whether or not complete AIXM datasets production is enabled
     */
    public void setCompleteDatasetsProductionEnabled(boolean completeDatasetsProductionEnabled) {
        this._completeDatasetsProductionEnabled = completeDatasetsProductionEnabled;
        // True and false both mark the attribute as set.
        this._completeDatasetsProductionEnabledNull = false;
    }

    /**
     * Returns the value of completeDatasetsProductionEnabled.
     * @return the flag indicating whether or not complete AIXM datasets production is enabled
     */
    public boolean getCompleteDatasetsProductionEnabled() {
        // Throws while unset rather than returning false.
        if (_completeDatasetsProductionEnabledNull) throw new UndefinedPrimitiveFieldException("completeDatasetsProductionEnabled");
        return _completeDatasetsProductionEnabled;
    }

    /**
     * Sets the value of completeDatasetsProductionEnabled to null.
     */
    public void setCompleteDatasetsProductionEnabledNull() {
        // The stored value is kept but ignored while unset.
        this._completeDatasetsProductionEnabledNull = true;
    }

    /**
     * Returns {@code true} if the value of completeDatasetsProductionEnabled is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of completeDatasetsProductionEnabled is null,
     * {@code false} otherwise.
     */
    public boolean isCompleteDatasetsProductionEnabledNull() {
        return _completeDatasetsProductionEnabledNull;
    }
    /**
     * Sets the completeDatasetsProductionTime to the specified value.
     * @param completeDatasetsProductionTime The production time of complete datasets
     */
    public void setCompleteDatasetsProductionTime(String completeDatasetsProductionTime) {
        // Null is accepted and makes the attribute unset; this field has no separate setNull
        // method.
        this._completeDatasetsProductionTime = completeDatasetsProductionTime;
    }

    /**
     * Returns the value of completeDatasetsProductionTime.
     * @return the production time of complete datasets
     */
    public String getCompleteDatasetsProductionTime() {
        // Returns null when unset instead of throwing like the primitive getters.
        return _completeDatasetsProductionTime;
    }
    /**
     * Sets the completeDatasetsProductionTimeout to the specified value.
     * @param completeDatasetsProductionTimeout The timeout of complete AIXM datasets production
     */
    public void setCompleteDatasetsProductionTimeout(int completeDatasetsProductionTimeout) {
        this._completeDatasetsProductionTimeout = completeDatasetsProductionTimeout;
        // Any int is accepted, including zero or a negative timeout.
        this._completeDatasetsProductionTimeoutNull = false;
    }

    /**
     * Returns the value of completeDatasetsProductionTimeout.
     * @return the timeout of complete AIXM datasets production
     */
    public int getCompleteDatasetsProductionTimeout() {
        // Throws while unset, including on a new object.
        if (_completeDatasetsProductionTimeoutNull) throw new UndefinedPrimitiveFieldException("completeDatasetsProductionTimeout");
        return _completeDatasetsProductionTimeout;
    }

    /**
     * Sets the value of completeDatasetsProductionTimeout to null.
     */
    public void setCompleteDatasetsProductionTimeoutNull() {
        // The stored timeout is kept but ignored while unset.
        this._completeDatasetsProductionTimeoutNull = true;
    }

    /**
     * Returns {@code true} if the value of completeDatasetsProductionTimeout is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of completeDatasetsProductionTimeout is null,
     * {@code false} otherwise.
     */
    public boolean isCompleteDatasetsProductionTimeoutNull() {
        return _completeDatasetsProductionTimeoutNull;
    }
    /**
     * Sets the completeDatasetsRetentionDaysInLocalFS to the specified value.
     * @param completeDatasetsRetentionDaysInLocalFS Number of days complete datasets are retained in the local file system
     */
    public void setCompleteDatasetsRetentionDaysInLocalFS(int completeDatasetsRetentionDaysInLocalFS) {
        this._completeDatasetsRetentionDaysInLocalFS = completeDatasetsRetentionDaysInLocalFS;
        // Any int is accepted, including zero or negative day counts.
        this._completeDatasetsRetentionDaysInLocalFSNull = false;
    }

    /**
     * Returns the value of completeDatasetsRetentionDaysInLocalFS.
     * @return the number of days complete datasets are retained in the local file system
     */
    public int getCompleteDatasetsRetentionDaysInLocalFS() {
        // Throws while unset.
        if (_completeDatasetsRetentionDaysInLocalFSNull) throw new UndefinedPrimitiveFieldException("completeDatasetsRetentionDaysInLocalFS");
        return _completeDatasetsRetentionDaysInLocalFS;
    }

    /**
     * Sets the value of completeDatasetsRetentionDaysInLocalFS to null.
     */
    public void setCompleteDatasetsRetentionDaysInLocalFSNull() {
        // The stored day count is kept but ignored while unset.
        this._completeDatasetsRetentionDaysInLocalFSNull = true;
    }

    /**
     * Returns {@code true} if the value of completeDatasetsRetentionDaysInLocalFS is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of completeDatasetsRetentionDaysInLocalFS is null,
     * {@code false} otherwise.
     */
    public boolean isCompleteDatasetsRetentionDaysInLocalFSNull() {
        return _completeDatasetsRetentionDaysInLocalFSNull;
    }
    /**
     * Sets the completeDatasetsRetentionDaysInSharedFS to the specified value.
     * @param completeDatasetsRetentionDaysInSharedFS Number of days complete datasets are retained in the shared file system
     */
    public void setCompleteDatasetsRetentionDaysInSharedFS(int completeDatasetsRetentionDaysInSharedFS) {
        this._completeDatasetsRetentionDaysInSharedFS = completeDatasetsRetentionDaysInSharedFS;
        // Any int is accepted, including zero or negative day counts.
        this._completeDatasetsRetentionDaysInSharedFSNull = false;
    }

    /**
     * Returns the value of completeDatasetsRetentionDaysInSharedFS.
     * @return the number of days complete datasets are retained in the shared file system
     */
    public int getCompleteDatasetsRetentionDaysInSharedFS() {
        // Throws while unset.
        if (_completeDatasetsRetentionDaysInSharedFSNull) throw new UndefinedPrimitiveFieldException("completeDatasetsRetentionDaysInSharedFS");
        return _completeDatasetsRetentionDaysInSharedFS;
    }

    /**
     * Sets the value of completeDatasetsRetentionDaysInSharedFS to null.
     */
    public void setCompleteDatasetsRetentionDaysInSharedFSNull() {
        // The stored day count is kept but ignored while unset.
        this._completeDatasetsRetentionDaysInSharedFSNull = true;
    }

    /**
     * Returns {@code true} if the value of completeDatasetsRetentionDaysInSharedFS is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of completeDatasetsRetentionDaysInSharedFS is null,
     * {@code false} otherwise.
     */
    public boolean isCompleteDatasetsRetentionDaysInSharedFSNull() {
        return _completeDatasetsRetentionDaysInSharedFSNull;
    }
    /**
     * Sets the incrementalDatasetsProductionEnabled to the specified value.
     * @param incrementalDatasetsProductionEnabled Flag indicating whether or not incremental AIXM datasets production is enabled
     */
    public void setIncrementalDatasetsProductionEnabled(boolean incrementalDatasetsProductionEnabled) {
        this._incrementalDatasetsProductionEnabled = incrementalDatasetsProductionEnabled;
        // True and false both mark the attribute as set.
        this._incrementalDatasetsProductionEnabledNull = false;
    }

    /**
     * Returns the value of incrementalDatasetsProductionEnabled.
     * @return the flag indicating whether or not incremental AIXM datasets production is enabled
     */
    public boolean getIncrementalDatasetsProductionEnabled() {
        // Throws while unset rather than returning false.
        if (_incrementalDatasetsProductionEnabledNull) throw new UndefinedPrimitiveFieldException("incrementalDatasetsProductionEnabled");
        return _incrementalDatasetsProductionEnabled;
    }

    /**
     * Sets the value of incrementalDatasetsProductionEnabled to null.
     */
    public void setIncrementalDatasetsProductionEnabledNull() {
        // The stored value is kept but ignored while unset.
        this._incrementalDatasetsProductionEnabledNull = true;
    }

    /**
     * Returns {@code true} if the value of incrementalDatasetsProductionEnabled is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of incrementalDatasetsProductionEnabled is null,
     * {@code false} otherwise.
     */
    public boolean isIncrementalDatasetsProductionEnabledNull() {
        return _incrementalDatasetsProductionEnabledNull;
    }
    /**
     * Sets the incrementalDatasetsProductionTimeout to the specified value.
     * @param incrementalDatasetsProductionTimeout The timeout of incremental AIXM datasets production
     */
    public void setIncrementalDatasetsProductionTimeout(int incrementalDatasetsProductionTimeout) {
        this._incrementalDatasetsProductionTimeout = incrementalDatasetsProductionTimeout;
        // Any int is accepted, including zero or a negative timeout.
        this._incrementalDatasetsProductionTimeoutNull = false;
    }

    /**
     * Returns the value of incrementalDatasetsProductionTimeout.
     * @return the timeout of incremental AIXM datasets production
     */
    public int getIncrementalDatasetsProductionTimeout() {
        // Throws while unset.
        if (_incrementalDatasetsProductionTimeoutNull) throw new UndefinedPrimitiveFieldException("incrementalDatasetsProductionTimeout");
        return _incrementalDatasetsProductionTimeout;
    }

    /**
     * Sets the value of incrementalDatasetsProductionTimeout to null.
     */
    public void setIncrementalDatasetsProductionTimeoutNull() {
        // The stored timeout is kept but ignored while unset.
        this._incrementalDatasetsProductionTimeoutNull = true;
    }

    /**
     * Returns {@code true} if the value of incrementalDatasetsProductionTimeout is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of incrementalDatasetsProductionTimeout is null,
     * {@code false} otherwise.
     */
    public boolean isIncrementalDatasetsProductionTimeoutNull() {
        return _incrementalDatasetsProductionTimeoutNull;
    }
    /**
     * Sets the incrementalDatasetsRetentionDaysInLocalFS to the specified value.
     * @param incrementalDatasetsRetentionDaysInLocalFS Number of days incremental datasets are retained in the local file system
     */
    public void setIncrementalDatasetsRetentionDaysInLocalFS(int incrementalDatasetsRetentionDaysInLocalFS) {
        this._incrementalDatasetsRetentionDaysInLocalFS = incrementalDatasetsRetentionDaysInLocalFS;
        // Any int is accepted, including zero or negative day counts.
        this._incrementalDatasetsRetentionDaysInLocalFSNull = false;
    }

    /**
     * Returns the value of incrementalDatasetsRetentionDaysInLocalFS.
     * @return the number of days incremental datasets are retained in the local file system
     */
    public int getIncrementalDatasetsRetentionDaysInLocalFS() {
        // Throws while unset.
        if (_incrementalDatasetsRetentionDaysInLocalFSNull) throw new UndefinedPrimitiveFieldException("incrementalDatasetsRetentionDaysInLocalFS");
        return _incrementalDatasetsRetentionDaysInLocalFS;
    }

    /**
     * Sets the value of incrementalDatasetsRetentionDaysInLocalFS to null.
     */
    public void setIncrementalDatasetsRetentionDaysInLocalFSNull() {
        // The stored day count is kept but ignored while unset.
        this._incrementalDatasetsRetentionDaysInLocalFSNull = true;
    }

    /**
     * Returns {@code true} if the value of incrementalDatasetsRetentionDaysInLocalFS is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of incrementalDatasetsRetentionDaysInLocalFS is null,
     * {@code false} otherwise.
     */
    public boolean isIncrementalDatasetsRetentionDaysInLocalFSNull() {
        return _incrementalDatasetsRetentionDaysInLocalFSNull;
    }
    /**
     * Sets the incrementalDatasetsRetentionDaysInSharedFS to the specified value.
     * @param incrementalDatasetsRetentionDaysInSharedFS Number of days incremental datasets are retained in the shared file system
     */
    public void setIncrementalDatasetsRetentionDaysInSharedFS(int incrementalDatasetsRetentionDaysInSharedFS) {
        this._incrementalDatasetsRetentionDaysInSharedFS = incrementalDatasetsRetentionDaysInSharedFS;
        // Any int is accepted, including zero or negative day counts.
        this._incrementalDatasetsRetentionDaysInSharedFSNull = false;
    }

    /**
     * Returns the value of incrementalDatasetsRetentionDaysInSharedFS.
     * @return the number of days incremental datasets are retained in the shared file system
     */
    public int getIncrementalDatasetsRetentionDaysInSharedFS() {
        // Throws while unset.
        if (_incrementalDatasetsRetentionDaysInSharedFSNull) throw new UndefinedPrimitiveFieldException("incrementalDatasetsRetentionDaysInSharedFS");
        return _incrementalDatasetsRetentionDaysInSharedFS;
    }

    /**
     * Sets the value of incrementalDatasetsRetentionDaysInSharedFS to null.
     */
    public void setIncrementalDatasetsRetentionDaysInSharedFSNull() {
        // The stored day count is kept but ignored while unset.
        this._incrementalDatasetsRetentionDaysInSharedFSNull = true;
    }

    /**
     * Returns {@code true} if the value of incrementalDatasetsRetentionDaysInSharedFS is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of incrementalDatasetsRetentionDaysInSharedFS is null,
     * {@code false} otherwise.
     */
    public boolean isIncrementalDatasetsRetentionDaysInSharedFSNull() {
        return _incrementalDatasetsRetentionDaysInSharedFSNull;
    }
    /**
     * Sets the esbMessagePublicationEnabled to the specified value.
     * @param esbMessagePublicationEnabled Flag indicating whether or not ESB message publication is enabled
     */
    public void setEsbMessagePublicationEnabled(boolean esbMessagePublicationEnabled) {
        this._esbMessagePublicationEnabled = esbMessagePublicationEnabled;
        // True and false both mark the attribute as set.
        this._esbMessagePublicationEnabledNull = false;
    }

    /**
     * Returns the value of esbMessagePublicationEnabled.
     * @return the flag indicating whether or not ESB message publication is enabled
     */
    public boolean getEsbMessagePublicationEnabled() {
        // Throws while unset rather than returning false.
        if (_esbMessagePublicationEnabledNull) throw new UndefinedPrimitiveFieldException("esbMessagePublicationEnabled");
        return _esbMessagePublicationEnabled;
    }

    /**
     * Sets the value of esbMessagePublicationEnabled to null.
     */
    public void setEsbMessagePublicationEnabledNull() {
        // The stored value is kept but ignored while unset.
        this._esbMessagePublicationEnabledNull = true;
    }

    /**
     * Returns {@code true} if the value of esbMessagePublicationEnabled is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of esbMessagePublicationEnabled is null,
     * {@code false} otherwise.
     */
    public boolean isEsbMessagePublicationEnabledNull() {
        return _esbMessagePublicationEnabledNull;
    }
    /**
     * Sets the esbMessageTTL to the specified value.
     * @param esbMessageTTL The time to live of ESB messages
     */
    public void setEsbMessageTTL(int esbMessageTTL) {
        this._esbMessageTTL = esbMessageTTL;
        // Any int is accepted, including zero or a negative time to live.
        this._esbMessageTTLNull = false;
    }

    /**
     * Returns the value of esbMessageTTL.
     * @return the time to live of ESB messages
     */
    public int getEsbMessageTTL() {
        // Throws while unset.
        if (_esbMessageTTLNull) throw new UndefinedPrimitiveFieldException("esbMessageTTL");
        return _esbMessageTTL;
    }

    /**
     * Sets the value of esbMessageTTL to null.
     */
    public void setEsbMessageTTLNull() {
        // The stored value is kept but ignored while unset.
        this._esbMessageTTLNull = true;
    }

    /**
     * Returns {@code true} if the value of esbMessageTTL is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of esbMessageTTL is null,
     * {@code false} otherwise.
     */
    public boolean isEsbMessageTTLNull() {
        return _esbMessageTTLNull;
    }
    /**
     * Sets the iapOPSEnabled to the specified value.
     * @param iapOPSEnabled Flag indicating whether or not IAP OPS is enabled
     */
    public void setIapOPSEnabled(boolean iapOPSEnabled) {
        this._iapOPSEnabled = iapOPSEnabled;
        // True and false both mark the attribute as set.
        this._iapOPSEnabledNull = false;
    }

    /**
     * Returns the value of iapOPSEnabled.
     * @return the flag indicating whether or not IAP OPS is enabled
     */
    public boolean getIapOPSEnabled() {
        // Throws while unset rather than returning false.
        if (_iapOPSEnabledNull) throw new UndefinedPrimitiveFieldException("iapOPSEnabled");
        return _iapOPSEnabled;
    }

    /**
     * Sets the value of iapOPSEnabled to null.
     */
    public void setIapOPSEnabledNull() {
        // The stored value is kept but ignored while unset.
        this._iapOPSEnabledNull = true;
    }

    /**
     * Returns {@code true} if the value of iapOPSEnabled is null,
     * {@code false} otherwise.
     * @return {@code true} if the value of iapOPSEnabled is null,
     * {@code false} otherwise.
     */
    public boolean isIapOPSEnabledNull() {
        return _iapOPSEnabledNull;
    }

    
    @Override
    public int hashCode() {
        // The hash is constant because equals compares every attribute and no field acts as an
        // identity key. Returning 0 keeps equal objects on equal hashes and stays stable while
        // setters change fields. Every instance lands in the same bucket of a hash collection.
        int code = 0;
        /* no unique identity key */
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Any other type, and null, is unequal. A ComplexModelObject of another class also comes
        // out false in deepEquals.
        if (o instanceof ComplexModelObject) {
            // Each call compares in the IEM exchange model with a new context.
            return deepEquals((ComplexModelObject)o,
                              new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * An <code>NMVersion</code> representing the version of the net manager
     * this class is extracted from.
     */
    private static final NMVersion CURRENT_VERSION
                                      = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates all fields of this object in the context given <code>role</code>.
     * @param role The context in which the validation is to be performed
     * @return The validation outcome
     */
    public final ClassTypeValidationError validate(String role) {
        // Validating with only a role uses CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates all fields of this object in the context given <code>role</code>.
     * The validation is performed according to the specified version.
     * @param role The context in which the validation is to be performed
     * @param version The version to be used while
     * validating this object
     * @return The validation outcome
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Uses the IEM model and the default context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * Validates all fields of this object in the context of the specified
     * <code>ValidateContext</code>.
     * @param context The context in which the validation is performed
     * @return The validation outcome
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // The version defaults as in validate(String).
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call uses a fresh IEM DeltaContext, so no visited pairs are shared with other
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Each call uses a fresh IEM CopyContext.
     */
    public AIXMDatasetsConfiguration copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Compares this object with o field by field through each attribute's engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    	// The same instance is equal without any field being compared.
    	boolean equals = this == o;

        // An object of another class stays unequal.
        if (!equals && (o instanceof AIXMDatasetsConfiguration)) {
            AIXMDatasetsConfiguration that = (AIXMDatasetsConfiguration)o;
            // Stops at the first attribute that differs. Int and boolean attributes hand both
            // value and null flag of each side to the engine, so set-ness is compared as well as
            // value.
            equals = Engine.instance._controllerPeriod.deepEquals(_controllerPeriod, _controllerPeriodNull, that._controllerPeriod, that._controllerPeriodNull, context)
                             && Engine.instance._maxExportThreadCount.deepEquals(_maxExportThreadCount, _maxExportThreadCountNull, that._maxExportThreadCount, that._maxExportThreadCountNull, context)
                             && Engine.instance._exportFromERO.deepEquals(_exportFromERO, _exportFromERONull, that._exportFromERO, that._exportFromERONull, context)
                             && Engine.instance._completeDatasetsProductionEnabled.deepEquals(_completeDatasetsProductionEnabled, _completeDatasetsProductionEnabledNull, that._completeDatasetsProductionEnabled, that._completeDatasetsProductionEnabledNull, context)
                             && Engine.instance._completeDatasetsProductionTime.deepEquals(_completeDatasetsProductionTime, that._completeDatasetsProductionTime, context)
                             && Engine.instance._completeDatasetsProductionTimeout.deepEquals(_completeDatasetsProductionTimeout, _completeDatasetsProductionTimeoutNull, that._completeDatasetsProductionTimeout, that._completeDatasetsProductionTimeoutNull, context)
                             && Engine.instance._completeDatasetsRetentionDaysInLocalFS.deepEquals(_completeDatasetsRetentionDaysInLocalFS, _completeDatasetsRetentionDaysInLocalFSNull, that._completeDatasetsRetentionDaysInLocalFS, that._completeDatasetsRetentionDaysInLocalFSNull, context)
                             && Engine.instance._completeDatasetsRetentionDaysInSharedFS.deepEquals(_completeDatasetsRetentionDaysInSharedFS, _completeDatasetsRetentionDaysInSharedFSNull, that._completeDatasetsRetentionDaysInSharedFS, that._completeDatasetsRetentionDaysInSharedFSNull, context)
                             && Engine.instance._incrementalDatasetsProductionEnabled.deepEquals(_incrementalDatasetsProductionEnabled, _incrementalDatasetsProductionEnabledNull, that._incrementalDatasetsProductionEnabled, that._incrementalDatasetsProductionEnabledNull, context)
                             && Engine.instance._incrementalDatasetsProductionTimeout.deepEquals(_incrementalDatasetsProductionTimeout, _incrementalDatasetsProductionTimeoutNull, that._incrementalDatasetsProductionTimeout, that._incrementalDatasetsProductionTimeoutNull, context)
                             && Engine.instance._incrementalDatasetsRetentionDaysInLocalFS.deepEquals(_incrementalDatasetsRetentionDaysInLocalFS, _incrementalDatasetsRetentionDaysInLocalFSNull, that._incrementalDatasetsRetentionDaysInLocalFS, that._incrementalDatasetsRetentionDaysInLocalFSNull, context)
                             && Engine.instance._incrementalDatasetsRetentionDaysInSharedFS.deepEquals(_incrementalDatasetsRetentionDaysInSharedFS, _incrementalDatasetsRetentionDaysInSharedFSNull, that._incrementalDatasetsRetentionDaysInSharedFS, that._incrementalDatasetsRetentionDaysInSharedFSNull, context)
                             && Engine.instance._esbMessagePublicationEnabled.deepEquals(_esbMessagePublicationEnabled, _esbMessagePublicationEnabledNull, that._esbMessagePublicationEnabled, that._esbMessagePublicationEnabledNull, context)
                             && Engine.instance._esbMessageTTL.deepEquals(_esbMessageTTL, _esbMessageTTLNull, that._esbMessageTTL, that._esbMessageTTLNull, context)
                             && Engine.instance._iapOPSEnabled.deepEquals(_iapOPSEnabled, _iapOPSEnabledNull, that._iapOPSEnabled, that._iapOPSEnabledNull, context);
        }
        return equals;
    }
    
    /**
     * Validates this object once per context. A later call with the same context returns the
     * stored outcome, which also ends cycles through shared references.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs, so a re-entrant validation of this
            // object returns at the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            // The outcome is stored even when it is null, because the visited mark and the stored
            // details are kept apart.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Builds the class level outcome: version support first, then every attribute.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so error stays null and only attribute errors
        // can appear.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
                        validateAttributes(context, version);

        // This type has no element level or cross-field checks, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The type id labels the combined outcome.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validates each attribute through its own engine in declaration order and accumulates the
     * results. Int and boolean attributes pass their null flag so the engine can tell unset from
     * set.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._controllerPeriod.validate(_controllerPeriod, _controllerPeriodNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxExportThreadCount.validate(_maxExportThreadCount, _maxExportThreadCountNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._exportFromERO.validate(_exportFromERO, _exportFromERONull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._completeDatasetsProductionEnabled.validate(_completeDatasetsProductionEnabled, _completeDatasetsProductionEnabledNull, context, version));
        // The String attribute is passed as a reference, and null stands for unset.
        errors = AttributeEngine.add(errors, Engine.instance._completeDatasetsProductionTime.validate(_completeDatasetsProductionTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._completeDatasetsProductionTimeout.validate(_completeDatasetsProductionTimeout, _completeDatasetsProductionTimeoutNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._completeDatasetsRetentionDaysInLocalFS.validate(_completeDatasetsRetentionDaysInLocalFS, _completeDatasetsRetentionDaysInLocalFSNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._completeDatasetsRetentionDaysInSharedFS.validate(_completeDatasetsRetentionDaysInSharedFS, _completeDatasetsRetentionDaysInSharedFSNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._incrementalDatasetsProductionEnabled.validate(_incrementalDatasetsProductionEnabled, _incrementalDatasetsProductionEnabledNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._incrementalDatasetsProductionTimeout.validate(_incrementalDatasetsProductionTimeout, _incrementalDatasetsProductionTimeoutNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._incrementalDatasetsRetentionDaysInLocalFS.validate(_incrementalDatasetsRetentionDaysInLocalFS, _incrementalDatasetsRetentionDaysInLocalFSNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._incrementalDatasetsRetentionDaysInSharedFS.validate(_incrementalDatasetsRetentionDaysInSharedFS, _incrementalDatasetsRetentionDaysInSharedFSNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._esbMessagePublicationEnabled.validate(_esbMessagePublicationEnabled, _esbMessagePublicationEnabledNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._esbMessageTTL.validate(_esbMessageTTL, _esbMessageTTLNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iapOPSEnabled.validate(_iapOPSEnabled, _iapOPSEnabledNull, context, version));

        return errors;
    }
    
    /**
     * Returns a separate instance with the same values and null flags. The context is used only by
     * the String attribute's engine.
     */
    public AIXMDatasetsConfiguration deepCopy(CopyContext context) {
    	
        // Starts from a new instance with every flag true; each flag is then overwritten from this
        // object.
        AIXMDatasetsConfiguration copy = new AIXMDatasetsConfiguration();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AIXMDatasetsConfiguration copy, CopyContext context) {

        // Value and flag are copied together, so an unset attribute stays unset in the copy even
        // though its stale value comes along.
        copy._controllerPeriod = _controllerPeriod;
        copy._controllerPeriodNull = _controllerPeriodNull;
        copy._maxExportThreadCount = _maxExportThreadCount;
        copy._maxExportThreadCountNull = _maxExportThreadCountNull;
        copy._exportFromERO = _exportFromERO;
        copy._exportFromERONull = _exportFromERONull;
        copy._completeDatasetsProductionEnabled = _completeDatasetsProductionEnabled;
        copy._completeDatasetsProductionEnabledNull = _completeDatasetsProductionEnabledNull;
        // Only the String goes through its engine, because int and boolean values are copied by
        // assignment.
        copy._completeDatasetsProductionTime = (String)Engine.instance._completeDatasetsProductionTime.deepCopy(_completeDatasetsProductionTime, context);
        copy._completeDatasetsProductionTimeout = _completeDatasetsProductionTimeout;
        copy._completeDatasetsProductionTimeoutNull = _completeDatasetsProductionTimeoutNull;
        copy._completeDatasetsRetentionDaysInLocalFS = _completeDatasetsRetentionDaysInLocalFS;
        copy._completeDatasetsRetentionDaysInLocalFSNull = _completeDatasetsRetentionDaysInLocalFSNull;
        copy._completeDatasetsRetentionDaysInSharedFS = _completeDatasetsRetentionDaysInSharedFS;
        copy._completeDatasetsRetentionDaysInSharedFSNull = _completeDatasetsRetentionDaysInSharedFSNull;
        copy._incrementalDatasetsProductionEnabled = _incrementalDatasetsProductionEnabled;
        copy._incrementalDatasetsProductionEnabledNull = _incrementalDatasetsProductionEnabledNull;
        copy._incrementalDatasetsProductionTimeout = _incrementalDatasetsProductionTimeout;
        copy._incrementalDatasetsProductionTimeoutNull = _incrementalDatasetsProductionTimeoutNull;
        copy._incrementalDatasetsRetentionDaysInLocalFS = _incrementalDatasetsRetentionDaysInLocalFS;
        copy._incrementalDatasetsRetentionDaysInLocalFSNull = _incrementalDatasetsRetentionDaysInLocalFSNull;
        copy._incrementalDatasetsRetentionDaysInSharedFS = _incrementalDatasetsRetentionDaysInSharedFS;
        copy._incrementalDatasetsRetentionDaysInSharedFSNull = _incrementalDatasetsRetentionDaysInSharedFSNull;
        copy._esbMessagePublicationEnabled = _esbMessagePublicationEnabled;
        copy._esbMessagePublicationEnabledNull = _esbMessagePublicationEnabledNull;
        copy._esbMessageTTL = _esbMessageTTL;
        copy._esbMessageTTLNull = _esbMessageTTLNull;
        copy._iapOPSEnabled = _iapOPSEnabled;
        copy._iapOPSEnabledNull = _iapOPSEnabledNull;
    }

    /**
     * Computes the difference between this object and o, and returns null when nothing differs.
     * Callers treat null as "no change", not as an error.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is keyed on both objects. A pair met again through a shared or cyclic reference
        // is then not compared a second time.
        IdentityPair<ModelObject> identityPair
                = new IdentityPair<ModelObject>(this, o);
        // A revisited pair yields whatever was stored for it. Details are stored only for a
        // non-null delta, so a pair found equal leaves nothing stored.
        if (context.wasVisited(identityPair)) {
            delta
               = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any comparison, so a re-entrant call for the same pair
            // stops at the check above instead of recursing.
            context.setVisited(identityPair);
            // When the other object is null, the delta records only the presence change: left
            // false (this object exists) and right true (the other is null). No attributes are
            // compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast is reached only after the type ids matched, so it holds as long as no
                // other class reports TYPE_ID.
                List<AttributeDelta> attributeDeltaList
                        = deltaAttributes((AIXMDatasetsConfiguration)o, context);

                // A null list means no attribute differs, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // The type id is set only in this branch. The null and type mismatch deltas
                    // carry their own markers instead.
                    delta.setTypeId(typeId());

                    // The list is copied to an array because ClassTypeDelta takes its attribute
                    // deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, which is why an equal pair leaves no details
            // behind.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns an instance of {@code List<AttributeDelta>} specifying the differences
     * between this class and the specified other object.
     * Returns {@code null} if the two objects are identical, although they are
     * of different instances, given the {@code DeltaContext} and prevailing delta policies.
     * @param that The object with respect to which the differences are identified.
     * @param context The differences are identified within the delta context specified by this parameter.
     * @return An instance of {@code List<AttributeDelta>} specifying the differences
     * between the two objects if there are differences. Otherwise it returns {@code null}.
     */
    protected List<AttributeDelta> deltaAttributes(AIXMDatasetsConfiguration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy registered for this type id decides which attributes are compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, every attribute is compared with its engine's default algorithm.
        if (classPolicy == null) {
            // An unset primitive is passed as null and a set one is boxed, so the engine sees
            // absence instead of the stale stored value. For example, controllerPeriod 5 here and
            // unset there gives delta(5, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._controllerPeriod.delta(_controllerPeriodNull ? null : Integer.valueOf(_controllerPeriod), that._controllerPeriodNull ? null : Integer.valueOf(that._controllerPeriod), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._maxExportThreadCount.delta(_maxExportThreadCountNull ? null : Integer.valueOf(_maxExportThreadCount), that._maxExportThreadCountNull ? null : Integer.valueOf(that._maxExportThreadCount), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._exportFromERO.delta(_exportFromERONull ? null : Boolean.valueOf(_exportFromERO), that._exportFromERONull ? null : Boolean.valueOf(that._exportFromERO), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionEnabled.delta(_completeDatasetsProductionEnabledNull ? null : Boolean.valueOf(_completeDatasetsProductionEnabled), that._completeDatasetsProductionEnabledNull ? null : Boolean.valueOf(that._completeDatasetsProductionEnabled), context));
            // The String attribute has no flag, because its null reference already means unset.
            deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionTime.delta(_completeDatasetsProductionTime, that._completeDatasetsProductionTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionTimeout.delta(_completeDatasetsProductionTimeoutNull ? null : Integer.valueOf(_completeDatasetsProductionTimeout), that._completeDatasetsProductionTimeoutNull ? null : Integer.valueOf(that._completeDatasetsProductionTimeout), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsRetentionDaysInLocalFS.delta(_completeDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(_completeDatasetsRetentionDaysInLocalFS), that._completeDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(that._completeDatasetsRetentionDaysInLocalFS), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsRetentionDaysInSharedFS.delta(_completeDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(_completeDatasetsRetentionDaysInSharedFS), that._completeDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(that._completeDatasetsRetentionDaysInSharedFS), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsProductionEnabled.delta(_incrementalDatasetsProductionEnabledNull ? null : Boolean.valueOf(_incrementalDatasetsProductionEnabled), that._incrementalDatasetsProductionEnabledNull ? null : Boolean.valueOf(that._incrementalDatasetsProductionEnabled), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsProductionTimeout.delta(_incrementalDatasetsProductionTimeoutNull ? null : Integer.valueOf(_incrementalDatasetsProductionTimeout), that._incrementalDatasetsProductionTimeoutNull ? null : Integer.valueOf(that._incrementalDatasetsProductionTimeout), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsRetentionDaysInLocalFS.delta(_incrementalDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(_incrementalDatasetsRetentionDaysInLocalFS), that._incrementalDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(that._incrementalDatasetsRetentionDaysInLocalFS), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsRetentionDaysInSharedFS.delta(_incrementalDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(_incrementalDatasetsRetentionDaysInSharedFS), that._incrementalDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(that._incrementalDatasetsRetentionDaysInSharedFS), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._esbMessagePublicationEnabled.delta(_esbMessagePublicationEnabledNull ? null : Boolean.valueOf(_esbMessagePublicationEnabled), that._esbMessagePublicationEnabledNull ? null : Boolean.valueOf(that._esbMessagePublicationEnabled), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._esbMessageTTL.delta(_esbMessageTTLNull ? null : Integer.valueOf(_esbMessageTTL), that._esbMessageTTLNull ? null : Integer.valueOf(that._esbMessageTTL), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iapOPSEnabled.delta(_iapOPSEnabledNull ? null : Boolean.valueOf(_iapOPSEnabled), that._iapOPSEnabledNull ? null : Boolean.valueOf(that._iapOPSEnabled), context));
        } else {
            // algorithm is reassigned before each use, so no algorithm carries over from one
            // attribute to the next.
            TypeDeltaAlgorithm algorithm = null;
            if (classPolicy.containsAttribute(Attributes.controllerPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controllerPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._controllerPeriod.delta(_controllerPeriodNull ? null : Integer.valueOf(_controllerPeriod), that._controllerPeriodNull ? null : Integer.valueOf(that._controllerPeriod), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxExportThreadCount)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxExportThreadCount);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxExportThreadCount.delta(_maxExportThreadCountNull ? null : Integer.valueOf(_maxExportThreadCount), that._maxExportThreadCountNull ? null : Integer.valueOf(that._maxExportThreadCount), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.exportFromERO)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exportFromERO);
                deltas = AttributeEngine.add(deltas, Engine.instance._exportFromERO.delta(_exportFromERONull ? null : Boolean.valueOf(_exportFromERO), that._exportFromERONull ? null : Boolean.valueOf(that._exportFromERO), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeDatasetsProductionEnabled)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeDatasetsProductionEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionEnabled.delta(_completeDatasetsProductionEnabledNull ? null : Boolean.valueOf(_completeDatasetsProductionEnabled), that._completeDatasetsProductionEnabledNull ? null : Boolean.valueOf(that._completeDatasetsProductionEnabled), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeDatasetsProductionTime)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeDatasetsProductionTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionTime.delta(_completeDatasetsProductionTime, that._completeDatasetsProductionTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeDatasetsProductionTimeout)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeDatasetsProductionTimeout);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsProductionTimeout.delta(_completeDatasetsProductionTimeoutNull ? null : Integer.valueOf(_completeDatasetsProductionTimeout), that._completeDatasetsProductionTimeoutNull ? null : Integer.valueOf(that._completeDatasetsProductionTimeout), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeDatasetsRetentionDaysInLocalFS)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeDatasetsRetentionDaysInLocalFS);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsRetentionDaysInLocalFS.delta(_completeDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(_completeDatasetsRetentionDaysInLocalFS), that._completeDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(that._completeDatasetsRetentionDaysInLocalFS), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.completeDatasetsRetentionDaysInSharedFS)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeDatasetsRetentionDaysInSharedFS);
                deltas = AttributeEngine.add(deltas, Engine.instance._completeDatasetsRetentionDaysInSharedFS.delta(_completeDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(_completeDatasetsRetentionDaysInSharedFS), that._completeDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(that._completeDatasetsRetentionDaysInSharedFS), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.incrementalDatasetsProductionEnabled)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incrementalDatasetsProductionEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsProductionEnabled.delta(_incrementalDatasetsProductionEnabledNull ? null : Boolean.valueOf(_incrementalDatasetsProductionEnabled), that._incrementalDatasetsProductionEnabledNull ? null : Boolean.valueOf(that._incrementalDatasetsProductionEnabled), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.incrementalDatasetsProductionTimeout)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incrementalDatasetsProductionTimeout);
                deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsProductionTimeout.delta(_incrementalDatasetsProductionTimeoutNull ? null : Integer.valueOf(_incrementalDatasetsProductionTimeout), that._incrementalDatasetsProductionTimeoutNull ? null : Integer.valueOf(that._incrementalDatasetsProductionTimeout), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.incrementalDatasetsRetentionDaysInLocalFS)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incrementalDatasetsRetentionDaysInLocalFS);
                deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsRetentionDaysInLocalFS.delta(_incrementalDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(_incrementalDatasetsRetentionDaysInLocalFS), that._incrementalDatasetsRetentionDaysInLocalFSNull ? null : Integer.valueOf(that._incrementalDatasetsRetentionDaysInLocalFS), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.incrementalDatasetsRetentionDaysInSharedFS)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.incrementalDatasetsRetentionDaysInSharedFS);
                deltas = AttributeEngine.add(deltas, Engine.instance._incrementalDatasetsRetentionDaysInSharedFS.delta(_incrementalDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(_incrementalDatasetsRetentionDaysInSharedFS), that._incrementalDatasetsRetentionDaysInSharedFSNull ? null : Integer.valueOf(that._incrementalDatasetsRetentionDaysInSharedFS), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.esbMessagePublicationEnabled)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.esbMessagePublicationEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._esbMessagePublicationEnabled.delta(_esbMessagePublicationEnabledNull ? null : Boolean.valueOf(_esbMessagePublicationEnabled), that._esbMessagePublicationEnabledNull ? null : Boolean.valueOf(that._esbMessagePublicationEnabled), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.esbMessageTTL)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.esbMessageTTL);
                deltas = AttributeEngine.add(deltas, Engine.instance._esbMessageTTL.delta(_esbMessageTTLNull ? null : Integer.valueOf(_esbMessageTTL), that._esbMessageTTLNull ? null : Integer.valueOf(that._esbMessageTTL), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iapOPSEnabled)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iapOPSEnabled);
                deltas = AttributeEngine.add(deltas, Engine.instance._iapOPSEnabled.delta(_iapOPSEnabledNull ? null : Boolean.valueOf(_iapOPSEnabled), that._iapOPSEnabledNull ? null : Boolean.valueOf(that._iapOPSEnabled), algorithm, context));
            }
        }
        // Null when no attribute reported a difference, which delta() reads as "no change".
        return deltas;
    }
    
    /**
     * Every version supports this class, so validateClass never reports an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * One constant per attribute. The delta policy lookups in deltaAttributes use these constants,
     * so each must keep matching its field.
     */
    public static enum Attributes implements Versioned {
        controllerPeriod,
    	maxExportThreadCount,
        exportFromERO,
        completeDatasetsProductionEnabled,
        completeDatasetsProductionTime,
        completeDatasetsProductionTimeout,
        completeDatasetsRetentionDaysInLocalFS,
        completeDatasetsRetentionDaysInSharedFS,
        incrementalDatasetsProductionEnabled,
        incrementalDatasetsProductionTimeout,
        incrementalDatasetsRetentionDaysInLocalFS,
        incrementalDatasetsRetentionDaysInSharedFS,
        esbMessagePublicationEnabled,
        esbMessageTTL,
        iapOPSEnabled;
        
        /**
         * Every attribute is supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * Holds one AttributeEngine per attribute; the outer class reaches them through instance.
     */
    public static final class Engine extends ClassEngine {
        
    	/**
    	 * Created once for the class; the flags mark it as neither abstract nor extendable,
    	 * matching the final outer class.
    	 */
    	public static final Engine instance = new Engine(AIXMDatasetsConfiguration.class, false, true);
        
    	/**
    	 * These fields stay null until initialise runs, and deepEquals, validate, delta and
    	 * deepCopy of the outer class all dereference them.
    	 */
    	public AttributeEngine<Attributes> _controllerPeriod;
        public AttributeEngine<Attributes> _maxExportThreadCount;
        public AttributeEngine<Attributes> _exportFromERO;
        public AttributeEngine<Attributes> _completeDatasetsProductionEnabled;
        public AttributeEngine<Attributes> _completeDatasetsProductionTime;
        public AttributeEngine<Attributes> _completeDatasetsProductionTimeout;
        public AttributeEngine<Attributes> _completeDatasetsRetentionDaysInLocalFS;
        public AttributeEngine<Attributes> _completeDatasetsRetentionDaysInSharedFS;
        public AttributeEngine<Attributes> _incrementalDatasetsProductionEnabled;
        public AttributeEngine<Attributes> _incrementalDatasetsProductionTimeout;
        public AttributeEngine<Attributes> _incrementalDatasetsRetentionDaysInLocalFS;
        public AttributeEngine<Attributes> _incrementalDatasetsRetentionDaysInSharedFS;
        public AttributeEngine<Attributes> _esbMessagePublicationEnabled;
        public AttributeEngine<Attributes> _esbMessageTTL;
        public AttributeEngine<Attributes> _iapOPSEnabled;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
        	// The superclass is initialised before any attribute engine is built.
        	super.initialise();
        	
            /* Initialise all attribute engines; each gets its own maps, the affecting contexts are shared */
        	
        	
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // defaultEngine and both maps are reassigned before each attribute below, so no two
            // attributes share a default engine or map.
            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _controllerPeriod = new AttributeEngine<Attributes>
                                    (Attributes.controllerPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _maxExportThreadCount = new AttributeEngine<Attributes>
                                    (Attributes.maxExportThreadCount, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // Boolean attributes get a BooleanTypeEngine, int ones an IntTypeEngine and the String
            // one a StringTypeEngine for IEM; the kind must match the field type.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _exportFromERO = new AttributeEngine<Attributes>
                                    (Attributes.exportFromERO, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeDatasetsProductionEnabled = new AttributeEngine<Attributes>
                                    (Attributes.completeDatasetsProductionEnabled, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeDatasetsProductionTime = new AttributeEngine<Attributes>
                                    (Attributes.completeDatasetsProductionTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeDatasetsProductionTimeout = new AttributeEngine<Attributes>
                                    (Attributes.completeDatasetsProductionTimeout, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeDatasetsRetentionDaysInLocalFS = new AttributeEngine<Attributes>
                                    (Attributes.completeDatasetsRetentionDaysInLocalFS, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _completeDatasetsRetentionDaysInSharedFS = new AttributeEngine<Attributes>
                                    (Attributes.completeDatasetsRetentionDaysInSharedFS, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _incrementalDatasetsProductionEnabled = new AttributeEngine<Attributes>
                                    (Attributes.incrementalDatasetsProductionEnabled, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _incrementalDatasetsProductionTimeout = new AttributeEngine<Attributes>
                                    (Attributes.incrementalDatasetsProductionTimeout, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _incrementalDatasetsRetentionDaysInLocalFS = new AttributeEngine<Attributes>
                                    (Attributes.incrementalDatasetsRetentionDaysInLocalFS, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _incrementalDatasetsRetentionDaysInSharedFS = new AttributeEngine<Attributes>
                                    (Attributes.incrementalDatasetsRetentionDaysInSharedFS, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _esbMessagePublicationEnabled = new AttributeEngine<Attributes>
                                    (Attributes.esbMessagePublicationEnabled, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _esbMessageTTL = new AttributeEngine<Attributes>
                                    (Attributes.esbMessageTTL, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _iapOPSEnabled = new AttributeEngine<Attributes>
                                    (Attributes.iapOPSEnabled, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        /**
         * Creates an instance with every attribute unset, as the public constructor does.
         */
        public AIXMDatasetsConfiguration create() {
            return new AIXMDatasetsConfiguration();
        }
    }

}
