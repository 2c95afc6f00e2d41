/*
 * Holds a summary of two dataset production runs, one under the cds prefix and one under the ids
 * prefix: dates, start and end times, success and cross-check flags, change points, two revision
 * strings, a list of MDR releases and a count per FeatureType. Each primitive field is paired with
 * a flag that records whether it is unset. The nested Engine singleton builds one AttributeEngine
 * per attribute. Equality, validation, copying and delta all hand each field to its engine in the
 * same attribute order. Validation and delta record each visited object in a shared context, so an
 * object reached twice is handled once.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.airspace.iem.MDR;
import selveria.cfmu.aixm51.iem.FeatureType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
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

import java.util.List;
import java.util.Map;

public final class AIXMDatasetsExecutionSummary  implements ModelClass  {

    private static final long serialVersionUID = 1L;
    /**
     * Type identifier returned by typeId(). delta compares it against the other object's typeId,
     * and deltaAttributes looks up a delta policy under the same literal string.
     */
    public static final String TYPE_ID = "adr_AIXMDatasetsExecutionSummary";
    public String typeId() { return TYPE_ID; }
    /**
     * Delta identity is the object itself, so two distinct instances with equal fields still have
     * different delta ids.
     */
    public Object deltaId() { return this; }
    /**
     * Ignores the invoker class and always gives TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * String, list and map attributes have no separate unset flag; an unset value is simply null.
     */
    private String _cdsDate;
    /**
     * Holds the value only while _cdsChangePointNull is false. Otherwise it may hold a stale
     * number that getters and delta never report.
     */
    private long _cdsChangePoint;
    /**
     * Starts true, so a new or engine-created instance reports this attribute as unset until its
     * setter runs. The same pattern applies to every other *Null flag below.
     */
    private boolean _cdsChangePointNull = true;
    private String _cdsProductionStartTime;
    private String _cdsProductionEndTime;
    private boolean _cdsProductionSuccessful;
    private boolean _cdsProductionSuccessfulNull = true;
    private boolean _cdsCrossCheckValid;
    private boolean _cdsCrossCheckValidNull = true;
    private boolean _cdsPublicationSuccessful;
    private boolean _cdsPublicationSuccessfulNull = true;
    private String _idsDate;
    private String _idsProductionStartTime;
    private String _idsProductionEndTime;
    private boolean _idsProductionSuccessful;
    private boolean _idsProductionSuccessfulNull = true;
    private long _idsCurrentChangePoint;
    private boolean _idsCurrentChangePointNull = true;
    private long _idsPreviousChangePoint;
    private boolean _idsPreviousChangePointNull = true;
    private boolean _idsPublicationSuccessful;
    private boolean _idsPublicationSuccessfulNull = true;
    private String _adr_revision;
    private String _cua_config_revision;
    /**
     * Stored by reference. Validation, equality, copy and delta reach the MDR elements through the
     * list engine built in Engine.initialise.
     */
    private List<MDR> _releases;
    /**
     * Maps each FeatureType to an Integer count. The engine validates keys as enum values and
     * values as ints.
     */
    private Map<FeatureType,Integer> _featureCounts;

    public void setCdsDate(String cdsDate) { this._cdsDate = cdsDate; }
    public String getCdsDate() { return _cdsDate; }
    /**
     * Storing a value also clears the unset flag. Calling this with 0 therefore marks the
     * attribute as set to 0, not as absent.
     */
    public void setCdsChangePoint(long cdsChangePoint) { this._cdsChangePoint = cdsChangePoint; _cdsChangePointNull = false; }
    /**
     * Throws rather than returning a default, so 0 is never mistaken for unset. A new instance
     * throws here, and so does one after setCdsChangePointNull(). Call isCdsChangePointNull()
     * first when the value may be missing.
     */
    public long getCdsChangePoint() {
        if ( _cdsChangePointNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("cdsChangePoint");
        return _cdsChangePoint;
    }
    /**
     * Only raises the flag and leaves _cdsChangePoint unchanged. After setCdsChangePoint(42) then
     * this call, the field still holds 42, but the getter throws and delta sees null.
     */
    public void setCdsChangePointNull() { _cdsChangePointNull = true; }
    /**
     * Guard for getCdsChangePoint; true on a fresh instance.
     */
    public boolean isCdsChangePointNull() { return _cdsChangePointNull; }
    public void setCdsProductionStartTime(String cdsProductionStartTime) { this._cdsProductionStartTime = cdsProductionStartTime; }
    public String getCdsProductionStartTime() { return _cdsProductionStartTime; }
    public void setCdsProductionEndTime(String cdsProductionEndTime) { this._cdsProductionEndTime = cdsProductionEndTime; }
    public String getCdsProductionEndTime() { return _cdsProductionEndTime; }
    /**
     * Sets the value and marks it present. Passing false is a real value, distinct from the unset
     * state.
     */
    public void setCdsProductionSuccessful(boolean cdsProductionSuccessful) { this._cdsProductionSuccessful = cdsProductionSuccessful; _cdsProductionSuccessfulNull = false; }
    /**
     * Throws UndefinedPrimitiveFieldException while unset instead of returning false, so a missing
     * result cannot be read as a failed production.
     */
    public boolean getCdsProductionSuccessful() {
        if ( _cdsProductionSuccessfulNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("cdsProductionSuccessful");
        return _cdsProductionSuccessful;
    }
    /**
     * Marks the flag unset without clearing the stored boolean. Later reads go through the flag,
     * as in getCdsProductionSuccessful.
     */
    public void setCdsProductionSuccessfulNull() { _cdsProductionSuccessfulNull = true; }
    public boolean isCdsProductionSuccessfulNull() { return _cdsProductionSuccessfulNull; }
    public void setCdsCrossCheckValid(boolean cdsCrossCheckValid) { this._cdsCrossCheckValid = cdsCrossCheckValid; _cdsCrossCheckValidNull = false; }
    public boolean getCdsCrossCheckValid() {
        if ( _cdsCrossCheckValidNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("cdsCrossCheckValid");
        return _cdsCrossCheckValid;
    }
    public void setCdsCrossCheckValidNull() { _cdsCrossCheckValidNull = true; }
    public boolean isCdsCrossCheckValidNull() { return _cdsCrossCheckValidNull; }
    public void setCdsPublicationSuccessful(boolean cdsPublicationSuccessful) { this._cdsPublicationSuccessful = cdsPublicationSuccessful; _cdsPublicationSuccessfulNull = false; }
    public boolean getCdsPublicationSuccessful() {
        if ( _cdsPublicationSuccessfulNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("cdsPublicationSuccessful");
        return _cdsPublicationSuccessful;
    }
    public void setCdsPublicationSuccessfulNull() { _cdsPublicationSuccessfulNull = true; }
    public boolean isCdsPublicationSuccessfulNull() { return _cdsPublicationSuccessfulNull; }
    public void setIdsDate(String idsDate) { this._idsDate = idsDate; }
    public String getIdsDate() { return _idsDate; }
    public void setIdsProductionStartTime(String idsProductionStartTime) { this._idsProductionStartTime = idsProductionStartTime; }
    public String getIdsProductionStartTime() { return _idsProductionStartTime; }
    public void setIdsProductionEndTime(String idsProductionEndTime) { this._idsProductionEndTime = idsProductionEndTime; }
    public String getIdsProductionEndTime() { return _idsProductionEndTime; }
    /**
     * Same pairing as the cds flags: the value is stored and _idsProductionSuccessfulNull is
     * cleared in one step.
     */
    public void setIdsProductionSuccessful(boolean idsProductionSuccessful) { this._idsProductionSuccessful = idsProductionSuccessful; _idsProductionSuccessfulNull = false; }
    public boolean getIdsProductionSuccessful() {
        if ( _idsProductionSuccessfulNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("idsProductionSuccessful");
        return _idsProductionSuccessful;
    }
    public void setIdsProductionSuccessfulNull() { _idsProductionSuccessfulNull = true; }
    public boolean isIdsProductionSuccessfulNull() { return _idsProductionSuccessfulNull; }
    /**
     * The current and previous ids change points are independent pairs. Setting one leaves the
     * other's unset flag unchanged.
     */
    public void setIdsCurrentChangePoint(long idsCurrentChangePoint) { this._idsCurrentChangePoint = idsCurrentChangePoint; _idsCurrentChangePointNull = false; }
    public long getIdsCurrentChangePoint() {
        if ( _idsCurrentChangePointNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("idsCurrentChangePoint");
        return _idsCurrentChangePoint;
    }
    public void setIdsCurrentChangePointNull() { _idsCurrentChangePointNull = true; }
    public boolean isIdsCurrentChangePointNull() { return _idsCurrentChangePointNull; }
    /**
     * Stores the previous change point with its own null flag. No check ties it to the current
     * change point.
     */
    public void setIdsPreviousChangePoint(long idsPreviousChangePoint) { this._idsPreviousChangePoint = idsPreviousChangePoint; _idsPreviousChangePointNull = false; }
    public long getIdsPreviousChangePoint() {
        if ( _idsPreviousChangePointNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("idsPreviousChangePoint");
        return _idsPreviousChangePoint;
    }
    /**
     * Unsets only the previous change point; the stored long stays in place.
     */
    public void setIdsPreviousChangePointNull() { _idsPreviousChangePointNull = true; }
    public boolean isIdsPreviousChangePointNull() { return _idsPreviousChangePointNull; }
    public void setIdsPublicationSuccessful(boolean idsPublicationSuccessful) { this._idsPublicationSuccessful = idsPublicationSuccessful; _idsPublicationSuccessfulNull = false; }
    public boolean getIdsPublicationSuccessful() {
        if ( _idsPublicationSuccessfulNull )
            throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("idsPublicationSuccessful");
        return _idsPublicationSuccessful;
    }
    public void setIdsPublicationSuccessfulNull() { _idsPublicationSuccessfulNull = true; }
    public boolean isIdsPublicationSuccessfulNull() { return _idsPublicationSuccessfulNull; }
    /**
     * Revision strings carry no format check here. Their StringTypeEngine is built with null and
     * false options in Engine.initialise.
     */
    public void setAdr_revision(String adr_revision) { this._adr_revision = adr_revision; }
    public String getAdr_revision() { return _adr_revision; }
    public void setCua_config_revision(String cua_config_revision) { this._cua_config_revision = cua_config_revision; }
    public String getCua_config_revision() { return _cua_config_revision; }
    /**
     * Keeps the caller's list reference, so later changes to that list are visible through this
     * object. copy() is the way to get an independent list.
     */
    public void setReleases(List<MDR> releases) { this._releases = releases; }
    public List<MDR> getReleases() { return _releases; }
    public void setFeatureCounts(Map<FeatureType,Integer> featureCounts) { this._featureCounts = featureCounts; }
    /**
     * Returns the stored map itself, not a copy; callers that change it change this summary.
     */
    public Map<FeatureType,Integer> getFeatureCounts() { return _featureCounts; }

    /**
     * Returns the same constant for every instance, which is consistent with equals whatever the
     * fields contain.
     */
    @Override
    public int hashCode() {
        final int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared further. Anything else, including null, is
     * unequal. The comparison uses a fresh IEM EqualsContext per call.
     */
    @Override
    public final boolean equals(final Object o) {
        if ( o instanceof ComplexModelObject ) {
            return deepEquals((ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        } else {
            return false;
         }
    }
    /**
     * Version used by the overloads that take no version. It is built once from the array {24, 0,
     * 0}.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0});
    @Override
    public final ClassTypeValidationError validate(String role) { return validate(role,CURRENT_VERSION); }
    @Override
    public final ClassTypeValidationError validate(String role,NMVersion version) {
        // Wraps the role in a new ValidateContext for the IEM model. ValidationContext.DEFAULT
        // comes from the iem.validation package and is cast to the engine package's
        // ValidationContext type that the constructor takes.
        return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext)ValidationContext.DEFAULT,role),version);
    }
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) { return validate(context,CURRENT_VERSION); }
    @Override
    public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)); }
    @Override
    public AIXMDatasetsExecutionSummary copy() { return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)); }

    /**
     * One constant per stored attribute, in the order used by validateAttributes, deepEquals and
     * deltaAttributes. Delta policies select attributes by these constants.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        cdsDate,
        cdsChangePoint,
        cdsProductionStartTime,
        cdsProductionEndTime,
        cdsProductionSuccessful,
        cdsCrossCheckValid,
        cdsPublicationSuccessful,
        idsDate,
        idsProductionStartTime,
        idsProductionEndTime,
        idsProductionSuccessful,
        idsCurrentChangePoint,
        idsPreviousChangePoint,
        idsPublicationSuccessful,
        adr_revision,
        cua_config_revision,
        releases,
        featureCounts;
        /**
         * Every attribute is accepted under every NMVersion, so attribute support never produces a
         * version error for this class.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Compares every attribute through its engine and returns true only if all 18 match. Primitive
     * attributes pass both the value and the unset flag, so the engine sees whether each side is
     * set.
     */
    public boolean deepEquals(ComplexModelObject o,EqualsContext context) {
        // Same reference is equal without consulting the engines. An argument of any other class
        // is unequal.
        if ( this == o )
            return true;
        else if ( !(o instanceof AIXMDatasetsExecutionSummary) )
            return false;
        final AIXMDatasetsExecutionSummary that = (AIXMDatasetsExecutionSummary) o;
        // The && chain stops at the first attribute that differs. For example, if cdsDate differs,
        // no later engine is called.
        return Engine.instance._cdsDate.deepEquals(_cdsDate,that._cdsDate,context) && Engine.instance._cdsChangePoint.deepEquals(_cdsChangePoint,_cdsChangePointNull,that._cdsChangePoint,that._cdsChangePointNull,context) && Engine.instance._cdsProductionStartTime.deepEquals(_cdsProductionStartTime,that._cdsProductionStartTime,context) && Engine.instance._cdsProductionEndTime.deepEquals(_cdsProductionEndTime,that._cdsProductionEndTime,context) && Engine.instance._cdsProductionSuccessful.deepEquals(_cdsProductionSuccessful,_cdsProductionSuccessfulNull,that._cdsProductionSuccessful,that._cdsProductionSuccessfulNull,context) && Engine.instance._cdsCrossCheckValid.deepEquals(_cdsCrossCheckValid,_cdsCrossCheckValidNull,that._cdsCrossCheckValid,that._cdsCrossCheckValidNull,context) && Engine.instance._cdsPublicationSuccessful.deepEquals(_cdsPublicationSuccessful,_cdsPublicationSuccessfulNull,that._cdsPublicationSuccessful,that._cdsPublicationSuccessfulNull,context) && Engine.instance._idsDate.deepEquals(_idsDate,that._idsDate,context) && Engine.instance._idsProductionStartTime.deepEquals(_idsProductionStartTime,that._idsProductionStartTime,context) && Engine.instance._idsProductionEndTime.deepEquals(_idsProductionEndTime,that._idsProductionEndTime,context) && Engine.instance._idsProductionSuccessful.deepEquals(_idsProductionSuccessful,_idsProductionSuccessfulNull,that._idsProductionSuccessful,that._idsProductionSuccessfulNull,context) && Engine.instance._idsCurrentChangePoint.deepEquals(_idsCurrentChangePoint,_idsCurrentChangePointNull,that._idsCurrentChangePoint,that._idsCurrentChangePointNull,context) && Engine.instance._idsPreviousChangePoint.deepEquals(_idsPreviousChangePoint,_idsPreviousChangePointNull,that._idsPreviousChangePoint,that._idsPreviousChangePointNull,context) && Engine.instance._idsPublicationSuccessful.deepEquals(_idsPublicationSuccessful,_idsPublicationSuccessfulNull,that._idsPublicationSuccessful,that._idsPublicationSuccessfulNull,context) && Engine.instance._adr_revision.deepEquals(_adr_revision,that._adr_revision,context) && Engine.instance._cua_config_revision.deepEquals(_cua_config_revision,that._cua_config_revision,context) && Engine.instance._releases.deepEquals(_releases,that._releases,context) && Engine.instance._featureCounts.deepEquals(_featureCounts,that._featureCounts,context);
    }

    /**
     * Memoises validation per object in the context. A second visit returns the stored result
     * instead of validating again.
     */
    public ClassTypeValidationError validate(final ValidateContext context,final NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this context gets its recorded details back. This also ends
        // recursion when a nested value leads back here.
        if ( context.wasVisited(this) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs. A cycle back to this object during
            // attribute validation then takes the branch above instead of recursing forever.
            context.setVisited(this);
            error = validateClass(context,version);
            // Stores the result, which may be null, for later visits within the same context.
            context.setVisitedDetails(this,error);
        }
        return error;
     }
    /**
     * Combines class-level and attribute-level errors into one ClassTypeValidationError through
     * ClassTypeEngine.add under this type id.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version here, so error stays null at this point. A
        // version error would be formatted with three components.
        if ( !isSupportedBy(version) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // This class passes no element errors or named validation-error map to
        // ClassTypeEngine.add.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    /**
     * Collects attribute errors in enum order. Each call's result is folded into the running list
     * by AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null, and each step keeps whatever AttributeEngine.add returns.
        errors = AttributeEngine.add(errors,Engine.instance._cdsDate.validate(_cdsDate,context,version));
        // Primitive attributes pass their unset flag with the value, so the engine can tell an
        // unset change point from a set 0.
        errors = AttributeEngine.add(errors,Engine.instance._cdsChangePoint.validate(_cdsChangePoint,_cdsChangePointNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cdsProductionStartTime.validate(_cdsProductionStartTime,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cdsProductionEndTime.validate(_cdsProductionEndTime,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cdsProductionSuccessful.validate(_cdsProductionSuccessful,_cdsProductionSuccessfulNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cdsCrossCheckValid.validate(_cdsCrossCheckValid,_cdsCrossCheckValidNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cdsPublicationSuccessful.validate(_cdsPublicationSuccessful,_cdsPublicationSuccessfulNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsDate.validate(_idsDate,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsProductionStartTime.validate(_idsProductionStartTime,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsProductionEndTime.validate(_idsProductionEndTime,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsProductionSuccessful.validate(_idsProductionSuccessful,_idsProductionSuccessfulNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsCurrentChangePoint.validate(_idsCurrentChangePoint,_idsCurrentChangePointNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsPreviousChangePoint.validate(_idsPreviousChangePoint,_idsPreviousChangePointNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._idsPublicationSuccessful.validate(_idsPublicationSuccessful,_idsPublicationSuccessfulNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._adr_revision.validate(_adr_revision,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._cua_config_revision.validate(_cua_config_revision,context,version));
        // The list engine for releases validates each MDR element through MDR's class engine with
        // the same context and version.
        errors = AttributeEngine.add(errors,Engine.instance._releases.validate(_releases,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._featureCounts.validate(_featureCounts,context,version));
        return errors;
    }

    /**
     * Singleton holding one AttributeEngine per attribute. Every instance method of the outer
     * class calls these engines through Engine.instance.
     */
    public static final class Engine extends ClassEngine {

        /**
         * Shared engine built for the outer class with isAbstract false and isFinal true, matching
         * the final class declaration.
         */
        public static final Engine instance = new Engine(AIXMDatasetsExecutionSummary.class,false,true);
        /**
         * Public and assigned only in initialise(). They are null until it runs, and the outer
         * class dereferences them without a check.
         */
        public AttributeEngine<Attributes> _cdsDate;
        public AttributeEngine<Attributes> _cdsChangePoint;
        public AttributeEngine<Attributes> _cdsProductionStartTime;
        public AttributeEngine<Attributes> _cdsProductionEndTime;
        public AttributeEngine<Attributes> _cdsProductionSuccessful;
        public AttributeEngine<Attributes> _cdsCrossCheckValid;
        public AttributeEngine<Attributes> _cdsPublicationSuccessful;
        public AttributeEngine<Attributes> _idsDate;
        public AttributeEngine<Attributes> _idsProductionStartTime;
        public AttributeEngine<Attributes> _idsProductionEndTime;
        public AttributeEngine<Attributes> _idsProductionSuccessful;
        public AttributeEngine<Attributes> _idsCurrentChangePoint;
        public AttributeEngine<Attributes> _idsPreviousChangePoint;
        public AttributeEngine<Attributes> _idsPublicationSuccessful;
        public AttributeEngine<Attributes> _adr_revision;
        public AttributeEngine<Attributes> _cua_config_revision;
        public AttributeEngine<Attributes> _releases;
        public AttributeEngine<Attributes> _featureCounts;

        /**
         * Passes the class and its abstract and final flags to ClassEngine through a raw Class
         * cast.
         */
        protected Engine(Class<?> type,boolean isAbstract,boolean isFinal) {
            super((Class)type,isAbstract,isFinal);
        }

        @Override
        protected void initialise() {
            // Runs the base ClassEngine setup before any attribute engine is created.
            super.initialise();
            // One set is passed to all 18 AttributeEngine constructors. Anything added to it
            // through one attribute engine is visible through the others.
            final java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
            // Default engine for a string attribute. It is rebuilt for each attribute, so no two
            // attributes share a StringTypeEngine instance.
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            // New maps are created for each attribute before its AttributeEngine is built. Reusing
            // the previous maps would make contextual entries of one attribute apply to the next.
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsDate = new AttributeEngine(Attributes.cdsDate,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // Long engine for a change-point attribute. Its unset state is carried by the outer
            // class's null flag, not by a null value.
            defaultEngine = new LongTypeEngine(null,null,false,false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsChangePoint = new AttributeEngine(Attributes.cdsChangePoint,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsProductionStartTime = new AttributeEngine(Attributes.cdsProductionStartTime,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsProductionEndTime = new AttributeEngine(Attributes.cdsProductionEndTime,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // Boolean engine for a success or validity flag, again paired with an unset flag in
            // the outer class.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsProductionSuccessful = new AttributeEngine(Attributes.cdsProductionSuccessful,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsCrossCheckValid = new AttributeEngine(Attributes.cdsCrossCheckValid,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cdsPublicationSuccessful = new AttributeEngine(Attributes.cdsPublicationSuccessful,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsDate = new AttributeEngine(Attributes.idsDate,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsProductionStartTime = new AttributeEngine(Attributes.idsProductionStartTime,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsProductionEndTime = new AttributeEngine(Attributes.idsProductionEndTime,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsProductionSuccessful = new AttributeEngine(Attributes.idsProductionSuccessful,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new LongTypeEngine(null,null,false,false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsCurrentChangePoint = new AttributeEngine(Attributes.idsCurrentChangePoint,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new LongTypeEngine(null,null,false,false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsPreviousChangePoint = new AttributeEngine(Attributes.idsPreviousChangePoint,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _idsPublicationSuccessful = new AttributeEngine(Attributes.idsPublicationSuccessful,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _adr_revision = new AttributeEngine(Attributes.adr_revision,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM,null, null, false, false, null,null);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _cua_config_revision = new AttributeEngine(Attributes.cua_config_revision,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // The releases list engine delegates each element to a ClassTypeEngine over
            // MDR.Engine.instance. MDR's engine is used here while this initialise runs.
            defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(MDR.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _releases = new AttributeEngine(Attributes.releases,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            // featureCounts uses a map engine: keys go through an EnumTypeEngine for FeatureType
            // and values through an IntTypeEngine.
            defaultEngine = new MapTypeEngine(null,null,false,false,false,false,new EnumTypeEngine(FeatureType.Engine.instance),new IntTypeEngine(null,null,false,false));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _featureCounts = new AttributeEngine(Attributes.featureCounts,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }
        /**
         * Returns a new empty summary with every string, list and map null and every primitive
         * attribute flagged unset.
         */
        public AIXMDatasetsExecutionSummary create() { return new AIXMDatasetsExecutionSummary(); }

    }

    /**
     * Fills a target instance field by field. Primitive values and their unset flags are copied
     * directly. Strings, the release list and the feature-count map go through their engines with
     * the shared context.
     */
    protected void deepCopyAttributes(final AIXMDatasetsExecutionSummary copy,final CopyContext context) {
        // Passes the same CopyContext on every call, so all nested copies made for one copy() call
        // share it.
        copy._cdsDate = (String) Engine.instance._cdsDate.deepCopy(_cdsDate,context);
        // Copies both the value and the flag, so a stale value behind an unset flag is carried
        // over unchanged.
        copy._cdsChangePoint = _cdsChangePoint;
        copy._cdsChangePointNull = _cdsChangePointNull;
        copy._cdsProductionStartTime = (String) Engine.instance._cdsProductionStartTime.deepCopy(_cdsProductionStartTime,context);
        copy._cdsProductionEndTime = (String) Engine.instance._cdsProductionEndTime.deepCopy(_cdsProductionEndTime,context);
        copy._cdsProductionSuccessful = _cdsProductionSuccessful;
        copy._cdsProductionSuccessfulNull = _cdsProductionSuccessfulNull;
        copy._cdsCrossCheckValid = _cdsCrossCheckValid;
        copy._cdsCrossCheckValidNull = _cdsCrossCheckValidNull;
        copy._cdsPublicationSuccessful = _cdsPublicationSuccessful;
        copy._cdsPublicationSuccessfulNull = _cdsPublicationSuccessfulNull;
        copy._idsDate = (String) Engine.instance._idsDate.deepCopy(_idsDate,context);
        copy._idsProductionStartTime = (String) Engine.instance._idsProductionStartTime.deepCopy(_idsProductionStartTime,context);
        copy._idsProductionEndTime = (String) Engine.instance._idsProductionEndTime.deepCopy(_idsProductionEndTime,context);
        copy._idsProductionSuccessful = _idsProductionSuccessful;
        copy._idsProductionSuccessfulNull = _idsProductionSuccessfulNull;
        copy._idsCurrentChangePoint = _idsCurrentChangePoint;
        copy._idsCurrentChangePointNull = _idsCurrentChangePointNull;
        copy._idsPreviousChangePoint = _idsPreviousChangePoint;
        copy._idsPreviousChangePointNull = _idsPreviousChangePointNull;
        copy._idsPublicationSuccessful = _idsPublicationSuccessful;
        copy._idsPublicationSuccessfulNull = _idsPublicationSuccessfulNull;
        copy._adr_revision = (String) Engine.instance._adr_revision.deepCopy(_adr_revision,context);
        copy._cua_config_revision = (String) Engine.instance._cua_config_revision.deepCopy(_cua_config_revision,context);
        // The engine's result is cast to a raw List, and the map result below to a raw Map, before
        // being stored in the copy.
        copy._releases = (List) Engine.instance._releases.deepCopy(_releases,context);
        copy._featureCounts = (Map) Engine.instance._featureCounts.deepCopy(_featureCounts,context);
    }

    /**
     * Creates the target with the no-argument constructor and then fills it. Any field left out of
     * deepCopyAttributes keeps its default in the copy.
     */
    public AIXMDatasetsExecutionSummary deepCopy(final CopyContext context) {
        final AIXMDatasetsExecutionSummary copy = new AIXMDatasetsExecutionSummary();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /**
     * Returns a ClassTypeDelta describing how o differs from this object, or null when there is no
     * difference. Results are recorded per (this, o) pair in the context, so repeated pairs are
     * not compared twice.
     */
    public ClassTypeDelta delta(ModelObject o,DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is keyed on both objects, so comparing this with two different objects gives
        // two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,o);
        // A pair already in the context returns its stored delta. A pair visited with no
        // difference has no stored details.
        if ( context.wasVisited(identityPair) )
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            // Marked before the attributes are compared, so a cycle in nested values that returns
            // to this pair hits the branch above.
            context.setVisited(identityPair);
            // A null other side produces only a null delta, with left false because this side
            // exists and right true because o is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if ( !typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type ids matched.
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((AIXMDatasetsExecutionSummary)o,context);
                // A null list means no attribute differed. delta then stays null and the method
                // returns null.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded, so an equal pair leaves no details in the
            // context.
            if ( delta != null )
                context.setVisitedDetails(identityPair,delta);
        }
        return delta;
    }

    /**
     * Builds the per-attribute differences. Unset primitives are passed as null, so an unset
     * change point against a set 0 is compared as null against 0.
     */
    protected List<AttributeDelta> deltaAttributes(final AIXMDatasetsExecutionSummary that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Looks up a policy registered under this class's type id. Its presence switches between
        // comparing all attributes and comparing only selected ones.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("adr_AIXMDatasetsExecutionSummary");
        // With no policy, all 18 attributes are compared with the engines' own delta method, in
        // enum order.
        if ( classPolicy == null ) {
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsDate.delta(_cdsDate,that._cdsDate,context));
            // The conditional boxes the long to Long, or gives null when the flag is set. A stale
            // value behind an unset flag never reaches the engine.
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsChangePoint.delta(_cdsChangePointNull ? null : _cdsChangePoint,that._cdsChangePointNull ? null : that._cdsChangePoint,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionStartTime.delta(_cdsProductionStartTime,that._cdsProductionStartTime,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionEndTime.delta(_cdsProductionEndTime,that._cdsProductionEndTime,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionSuccessful.delta(_cdsProductionSuccessfulNull ? null : _cdsProductionSuccessful,that._cdsProductionSuccessfulNull ? null : that._cdsProductionSuccessful,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsCrossCheckValid.delta(_cdsCrossCheckValidNull ? null : _cdsCrossCheckValid,that._cdsCrossCheckValidNull ? null : that._cdsCrossCheckValid,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cdsPublicationSuccessful.delta(_cdsPublicationSuccessfulNull ? null : _cdsPublicationSuccessful,that._cdsPublicationSuccessfulNull ? null : that._cdsPublicationSuccessful,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsDate.delta(_idsDate,that._idsDate,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionStartTime.delta(_idsProductionStartTime,that._idsProductionStartTime,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionEndTime.delta(_idsProductionEndTime,that._idsProductionEndTime,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionSuccessful.delta(_idsProductionSuccessfulNull ? null : _idsProductionSuccessful,that._idsProductionSuccessfulNull ? null : that._idsProductionSuccessful,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsCurrentChangePoint.delta(_idsCurrentChangePointNull ? null : _idsCurrentChangePoint,that._idsCurrentChangePointNull ? null : that._idsCurrentChangePoint,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsPreviousChangePoint.delta(_idsPreviousChangePointNull ? null : _idsPreviousChangePoint,that._idsPreviousChangePointNull ? null : that._idsPreviousChangePoint,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._idsPublicationSuccessful.delta(_idsPublicationSuccessfulNull ? null : _idsPublicationSuccessful,that._idsPublicationSuccessfulNull ? null : that._idsPublicationSuccessful,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._adr_revision.delta(_adr_revision,that._adr_revision,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._cua_config_revision.delta(_cua_config_revision,that._cua_config_revision,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._releases.delta(_releases,that._releases,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._featureCounts.delta(_featureCounts,that._featureCounts,context));
        } else {
            // With a policy, an attribute is compared only if the policy contains it, using the
            // algorithm the policy gives for it. For example, a policy holding only releases and
            // featureCounts yields at most those two entries.
            if ( classPolicy.containsAttribute(Attributes.cdsDate) ) {
                // Each attribute gets its algorithm from the policy separately, so attributes of
                // the same type can use different algorithms.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsDate);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsDate.delta(_cdsDate,that._cdsDate,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsChangePoint) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsChangePoint);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsChangePoint.delta(_cdsChangePointNull ? null : _cdsChangePoint,that._cdsChangePointNull ? null : that._cdsChangePoint,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsProductionStartTime) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsProductionStartTime);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionStartTime.delta(_cdsProductionStartTime,that._cdsProductionStartTime,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsProductionEndTime) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsProductionEndTime);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionEndTime.delta(_cdsProductionEndTime,that._cdsProductionEndTime,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsProductionSuccessful) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsProductionSuccessful);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsProductionSuccessful.delta(_cdsProductionSuccessfulNull ? null : _cdsProductionSuccessful,that._cdsProductionSuccessfulNull ? null : that._cdsProductionSuccessful,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsCrossCheckValid) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsCrossCheckValid);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsCrossCheckValid.delta(_cdsCrossCheckValidNull ? null : _cdsCrossCheckValid,that._cdsCrossCheckValidNull ? null : that._cdsCrossCheckValid,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cdsPublicationSuccessful) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdsPublicationSuccessful);
                deltas = AttributeEngine.add(deltas,Engine.instance._cdsPublicationSuccessful.delta(_cdsPublicationSuccessfulNull ? null : _cdsPublicationSuccessful,that._cdsPublicationSuccessfulNull ? null : that._cdsPublicationSuccessful,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsDate) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsDate);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsDate.delta(_idsDate,that._idsDate,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsProductionStartTime) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsProductionStartTime);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionStartTime.delta(_idsProductionStartTime,that._idsProductionStartTime,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsProductionEndTime) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsProductionEndTime);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionEndTime.delta(_idsProductionEndTime,that._idsProductionEndTime,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsProductionSuccessful) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsProductionSuccessful);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsProductionSuccessful.delta(_idsProductionSuccessfulNull ? null : _idsProductionSuccessful,that._idsProductionSuccessfulNull ? null : that._idsProductionSuccessful,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsCurrentChangePoint) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsCurrentChangePoint);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsCurrentChangePoint.delta(_idsCurrentChangePointNull ? null : _idsCurrentChangePoint,that._idsCurrentChangePointNull ? null : that._idsCurrentChangePoint,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsPreviousChangePoint) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsPreviousChangePoint);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsPreviousChangePoint.delta(_idsPreviousChangePointNull ? null : _idsPreviousChangePoint,that._idsPreviousChangePointNull ? null : that._idsPreviousChangePoint,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.idsPublicationSuccessful) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idsPublicationSuccessful);
                deltas = AttributeEngine.add(deltas,Engine.instance._idsPublicationSuccessful.delta(_idsPublicationSuccessfulNull ? null : _idsPublicationSuccessful,that._idsPublicationSuccessfulNull ? null : that._idsPublicationSuccessful,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.adr_revision) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adr_revision);
                deltas = AttributeEngine.add(deltas,Engine.instance._adr_revision.delta(_adr_revision,that._adr_revision,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.cua_config_revision) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cua_config_revision);
                deltas = AttributeEngine.add(deltas,Engine.instance._cua_config_revision.delta(_cua_config_revision,that._cua_config_revision,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.releases) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releases);
                deltas = AttributeEngine.add(deltas,Engine.instance._releases.delta(_releases,that._releases,algorithm,context));
            }
            if ( classPolicy.containsAttribute(Attributes.featureCounts) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.featureCounts);
                deltas = AttributeEngine.add(deltas,Engine.instance._featureCounts.delta(_featureCounts,that._featureCounts,algorithm,context));
            }
        }
        return deltas;
    }

    /**
     * Accepts every version. validateClass relies on this, so no unsupported-version error is ever
     * built for this class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

}
