/*
 * Holds one summary record as a model object: an optional text introduction, four primitive values
 * (a duration, two date-times and a boolean) each paired with an "unset" flag, three nested model
 * objects and a second boolean with its own flag. Deep equality, validation, deep copy and delta
 * all delegate each attribute to an AttributeEngine held by the shared Engine.instance singleton,
 * so every one of these operations depends on Engine.initialise() having filled those fields.
 * Validation and delta keep a visited map in their context, so shared or cyclic object graphs are
 * handled once per pass. Without a class delta policy, all nine attributes are compared; with one,
 * only the attributes it lists are compared, using its algorithm.
 */
package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DurationEngine;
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

public class ASDSummary
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key for looking up this class's delta policy in a
     * DeltaContext.
     */
    public static final String TYPE_ID = "portal_dc_ASDSummary";

    private String _introduction;
    private long _idleTimeBeforeRefresh;
    /**
     * Each primitive attribute has a companion flag that starts true, because a long or boolean
     * cannot itself hold null; the value field is meaningful only while its flag is false.
     */
    private boolean _idleTimeBeforeRefreshNull = true;
    private long _timestamp;
    private boolean _timestampNull = true;
    private long _lastUpdateTime;
    private boolean _lastUpdateTimeNull = true;
    private boolean _hasFreshData;
    private boolean _hasFreshDataNull = true;
    private ASDQueryInfo _queryInfo;
    private ASDKeyIndicators _keyIndicators;
    private ASDAdherence _adherence;
    private boolean _noAdherence;
    private boolean _noAdherenceNull = true;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Identity is the delta key: the object itself is returned rather than any value derived from
     * its fields.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; the same TYPE_ID comes back for every caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setIntroduction(String _introduction_)
    {
        _introduction = _introduction_;
    }

    public String getIntroduction()
    {
        return _introduction;
    }

    /**
     * Setting a value also clears the unset flag, which is the only way to make
     * getIdleTimeBeforeRefresh() return instead of throw.
     */
    public void setIdleTimeBeforeRefresh(long _idleTimeBeforeRefresh_)
    {
        _idleTimeBeforeRefresh = _idleTimeBeforeRefresh_;
        _idleTimeBeforeRefreshNull = false;
    }

    /**
     * Throws while the flag is set, so a fresh object, or one after
     * setIdleTimeBeforeRefreshNull(), never yields the default 0 by mistake; call
     * isIdleTimeBeforeRefreshNull() first when the value may be absent.
     */
    public long getIdleTimeBeforeRefresh()
    {
        if (_idleTimeBeforeRefreshNull)
        {
            throw new UndefinedPrimitiveFieldException("idleTimeBeforeRefresh");
        }
        return _idleTimeBeforeRefresh;
    }

    /**
     * Only raises the flag; the old number stays in the field but is unreachable through the
     * getter. Example: setIdleTimeBeforeRefresh(30) then this call makes the getter throw even
     * though the field still holds 30.
     */
    public void setIdleTimeBeforeRefreshNull()
    {
        _idleTimeBeforeRefreshNull = true;
    }

    public boolean isIdleTimeBeforeRefreshNull()
    {
        return _idleTimeBeforeRefreshNull;
    }

    public void setTimestamp(long _timestamp_)
    {
        _timestamp = _timestamp_;
        _timestampNull = false;
    }

    /**
     * Same guard as the other primitives: throws UndefinedPrimitiveFieldException naming
     * "timestamp" until setTimestamp has been called and while the flag is set.
     */
    public long getTimestamp()
    {
        if (_timestampNull)
        {
            throw new UndefinedPrimitiveFieldException("timestamp");
        }
        return _timestamp;
    }

    /**
     * Marks the timestamp unset without clearing the stored long, which deepCopyAttributes still
     * copies across.
     */
    public void setTimestampNull()
    {
        _timestampNull = true;
    }

    public boolean isTimestampNull()
    {
        return _timestampNull;
    }

    public void setLastUpdateTime(long _lastUpdateTime_)
    {
        _lastUpdateTime = _lastUpdateTime_;
        _lastUpdateTimeNull = false;
    }

    /**
     * Throws while lastUpdateTime is unset, so callers must check isLastUpdateTimeNull() when the
     * value is optional.
     */
    public long getLastUpdateTime()
    {
        if (_lastUpdateTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("lastUpdateTime");
        }
        return _lastUpdateTime;
    }

    public void setLastUpdateTimeNull()
    {
        _lastUpdateTimeNull = true;
    }

    public boolean isLastUpdateTimeNull()
    {
        return _lastUpdateTimeNull;
    }

    public void setHasFreshData(boolean _hasFreshData_)
    {
        _hasFreshData = _hasFreshData_;
        _hasFreshDataNull = false;
    }

    /**
     * A boolean attribute with three states: unset (throws here), true or false;
     * isHasFreshDataNull() tells the first apart.
     */
    public boolean getHasFreshData()
    {
        if (_hasFreshDataNull)
        {
            throw new UndefinedPrimitiveFieldException("hasFreshData");
        }
        return _hasFreshData;
    }

    public void setHasFreshDataNull()
    {
        _hasFreshDataNull = true;
    }

    public boolean isHasFreshDataNull()
    {
        return _hasFreshDataNull;
    }

    /**
     * Object-valued attributes need no flag: null itself means absent, and the setter stores the
     * reference without copying it.
     */
    public void setQueryInfo(ASDQueryInfo _queryInfo_)
    {
        _queryInfo = _queryInfo_;
    }

    public ASDQueryInfo getQueryInfo()
    {
        return _queryInfo;
    }

    public void setKeyIndicators(ASDKeyIndicators _keyIndicators_)
    {
        _keyIndicators = _keyIndicators_;
    }

    public ASDKeyIndicators getKeyIndicators()
    {
        return _keyIndicators;
    }

    public void setAdherence(ASDAdherence _adherence_)
    {
        _adherence = _adherence_;
    }

    public ASDAdherence getAdherence()
    {
        return _adherence;
    }

    public void setNoAdherence(boolean _noAdherence_)
    {
        _noAdherence = _noAdherence_;
        _noAdherenceNull = false;
    }

    /**
     * Throws while noAdherence is unset; as with hasFreshData, false is a real value distinct from
     * unset.
     */
    public boolean getNoAdherence()
    {
        if (_noAdherenceNull)
        {
            throw new UndefinedPrimitiveFieldException("noAdherence");
        }
        return _noAdherence;
    }

    public void setNoAdherenceNull()
    {
        _noAdherenceNull = true;
    }

    public boolean isNoAdherenceNull()
    {
        return _noAdherenceNull;
    }

    /**
     * Every instance hashes to the same constant, so objects that are equal under deepEquals
     * always share a hash code whatever their field values.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Anything that is not a ComplexModelObject is unequal; otherwise the deep attribute
     * comparison decides, using a fresh IEM equality context for each call.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Built from the components 24, 0, 0; the version-free overloads of validate pass it on as
     * their default.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] {24, 0, 0 });

    /**
     * Chains to validate(role, CURRENT_VERSION), which wraps the role in a default IEM
     * ValidateContext before the full check.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion nmVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role),
            nmVersion);
    }

    /**
     * Unlike the other overloads this one is not final, so an override can change how the default
     * version is supplied.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a delta with a fresh IEM DeltaContext, so visited pairs and policies do not carry
     * over between separate calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * A fresh CopyContext per call; the returned copy shares no nested object references produced
     * by the attribute engines' deepCopy.
     */
    @Override
    public ASDSummary copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; a non-ASDSummary is never equal. Otherwise the && chain
     * stops at the first attribute that differs, and each primitive is compared together with its
     * unset flag so a set value and an unset one can be told apart by the engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof ASDSummary)
        {
            ASDSummary that = (ASDSummary) o;
            equals =
                Engine.instance._introduction.deepEquals(_introduction, that._introduction, context)
                    && Engine.instance._idleTimeBeforeRefresh.deepEquals(_idleTimeBeforeRefresh,
                        _idleTimeBeforeRefreshNull,
                        that._idleTimeBeforeRefresh,
                        that._idleTimeBeforeRefreshNull,
                        context)
                    && Engine.instance._timestamp.deepEquals(_timestamp, _timestampNull,
                        that._timestamp,
                        that._timestampNull,
                        context)
                    && Engine.instance._lastUpdateTime.deepEquals(_lastUpdateTime,
                        _lastUpdateTimeNull,
                        that._lastUpdateTime,
                        that._lastUpdateTimeNull,
                        context)
                    && Engine.instance._hasFreshData.deepEquals(_hasFreshData, _hasFreshDataNull,
                        that._hasFreshData,
                        that._hasFreshDataNull,
                        context)
                    && Engine.instance._queryInfo.deepEquals(_queryInfo, that._queryInfo, context)
                    && Engine.instance._keyIndicators.deepEquals(_keyIndicators, that._keyIndicators,
                        context)
                    && Engine.instance._adherence.deepEquals(_adherence, that._adherence, context)
                    && Engine.instance._noAdherence.deepEquals(_noAdherence, _noAdherenceNull,
                        that._noAdherence,
                        that._noAdherenceNull,
                        context);
        }
        return equals;
    }

    /**
     * Memoised per context: the object is marked visited before its attributes are checked, so a
     * cycle back to it returns whatever details are stored rather than recursing; the computed
     * result, possibly null, is stored afterwards for later visits in the same pass.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, nmVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Builds the class-level error from the version check and the per-attribute errors; null local
     * collections are passed for element and named errors because this class produces neither.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version here, so this branch never sets an
        // unsupported-version error for this class.
        if (!isSupportedBy(nmVersion))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(nmVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the version error and the attribute list into the result that
        // validate returns and caches.
        error =
            ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Starts from a null list and threads it through AttributeEngine.add for each of the nine
     * attributes in declaration order; primitives are validated with their unset flags so the
     * engines can judge presence.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion nmVersion)
    {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, Engine.instance._introduction.validate(_introduction,
                context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._idleTimeBeforeRefresh.validate(
                _idleTimeBeforeRefresh, _idleTimeBeforeRefreshNull, context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._timestamp.validate(_timestamp,
                _timestampNull, context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._lastUpdateTime.validate(_lastUpdateTime,
                _lastUpdateTimeNull, context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._hasFreshData.validate(_hasFreshData,
                _hasFreshDataNull, context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._queryInfo.validate(_queryInfo, context,
                nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._keyIndicators.validate(_keyIndicators,
                context, nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._adherence.validate(_adherence, context,
                nmVersion));
        errors =
            AttributeEngine.add(errors, Engine.instance._noAdherence.validate(_noAdherence,
                _noAdherenceNull, context, nmVersion));
        return errors;
    }

    /**
     * Creates a blank instance and fills it through deepCopyAttributes, so any change to the
     * attribute set must be mirrored there.
     */
    @Override
    public ASDSummary deepCopy(CopyContext context)
    {
        ASDSummary copy = new ASDSummary();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Primitives and their unset flags are copied field by field, including a stale value behind a
     * set flag; the string and the three nested objects go through their attribute engines'
     * deepCopy with the shared context.
     */
    protected void deepCopyAttributes(ASDSummary copy, CopyContext context)
    {
        copy._introduction =
            (String) Engine.instance._introduction.deepCopy(_introduction, context);
        copy._idleTimeBeforeRefresh = _idleTimeBeforeRefresh;
        copy._idleTimeBeforeRefreshNull = _idleTimeBeforeRefreshNull;
        copy._timestamp = _timestamp;
        copy._timestampNull = _timestampNull;
        copy._lastUpdateTime = _lastUpdateTime;
        copy._lastUpdateTimeNull = _lastUpdateTimeNull;
        copy._hasFreshData = _hasFreshData;
        copy._hasFreshDataNull = _hasFreshDataNull;
        copy._queryInfo =
            (ASDQueryInfo) Engine.instance._queryInfo.deepCopy(_queryInfo, context);
        copy._keyIndicators =
            (ASDKeyIndicators) Engine.instance._keyIndicators.deepCopy(_keyIndicators, context);
        copy._adherence =
            (ASDAdherence) Engine.instance._adherence.deepCopy(_adherence, context);
        copy._noAdherence = _noAdherence;
        copy._noAdherenceNull = _noAdherenceNull;
    }

    /**
     * Compares this object against o, keyed by the identity pair in the context so a pair already
     * compared returns its stored delta.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before any attribute work, so a cycle that leads back to the same
            // pair takes the visited branch instead of recursing.
            context.setVisited(identityPair);

            // A null right side yields only a null delta with left false and right true, since
            // this side is always present.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((ASDSummary) o, context);

                // A null list from deltaAttributes leaves the delta null, which callers receive as
                // the result for identical objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair with no differences is compared again if
            // the graph reaches it a second time.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }

        }
        return delta;
    }

    /**
     * With no policy registered for TYPE_ID every attribute is compared with its default
     * algorithm; with a policy only the attributes it contains are compared, each with the
     * algorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(ASDSummary that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(deltas, Engine.instance._introduction.delta(_introduction,
                    that._introduction, context));
            // Unset primitives become null before the engine sees them, so an unset side is
            // distinct from any value. Example: this timestamp unset and that one set to 100 gives
            // delta(null, 100L).
            deltas =
                AttributeEngine.add(deltas, Engine.instance._idleTimeBeforeRefresh.delta(
                    _idleTimeBeforeRefreshNull ? null : _idleTimeBeforeRefresh,
                    that._idleTimeBeforeRefreshNull ? null : that._idleTimeBeforeRefresh,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._timestamp.delta(
                    _timestampNull ? null : _timestamp, that._timestampNull ? null
                        : that._timestamp, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._lastUpdateTime.delta(
                    _lastUpdateTimeNull ? null : _lastUpdateTime,
                    that._lastUpdateTimeNull ? null : that._lastUpdateTime,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._hasFreshData.delta(
                    _hasFreshDataNull ? null : _hasFreshData,
                    that._hasFreshDataNull ? null : that._hasFreshData,
                    context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._queryInfo.delta(_queryInfo,
                    that._queryInfo, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._keyIndicators.delta(_keyIndicators,
                    that._keyIndicators, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._adherence.delta(_adherence,
                    that._adherence, context));
            deltas =
                AttributeEngine.add(deltas, Engine.instance._noAdherence.delta(_noAdherenceNull ? null
                    : _noAdherence, that._noAdherenceNull ? null : that._noAdherence, context));
        }
        else
        {
            // Attributes the policy leaves out produce no delta even when their values differ.
            if (classPolicy.containsAttribute(Attributes.introduction))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.introduction);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._introduction.delta(_introduction,
                        that._introduction, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.idleTimeBeforeRefresh))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.idleTimeBeforeRefresh);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._idleTimeBeforeRefresh.delta(
                        _idleTimeBeforeRefreshNull ? null : _idleTimeBeforeRefresh,
                        that._idleTimeBeforeRefreshNull ? null : that._idleTimeBeforeRefresh,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.timestamp))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.timestamp);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._timestamp.delta(
                        _timestampNull ? null : _timestamp, that._timestampNull ? null
                            : that._timestamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lastUpdateTime))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdateTime);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._lastUpdateTime.delta(
                        _lastUpdateTimeNull ? null : _lastUpdateTime,
                        that._lastUpdateTimeNull ? null : that._lastUpdateTime,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.hasFreshData))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.hasFreshData);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._hasFreshData.delta(
                        _hasFreshDataNull ? null : _hasFreshData,
                        that._hasFreshDataNull ? null : that._hasFreshData,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.queryInfo))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.queryInfo);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._queryInfo.delta(_queryInfo,
                        that._queryInfo, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.keyIndicators))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.keyIndicators);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._keyIndicators.delta(_keyIndicators,
                        that._keyIndicators, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adherence))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.adherence);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._adherence.delta(_adherence,
                        that._adherence, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.noAdherence))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.noAdherence);
                deltas =
                    AttributeEngine.add(deltas, Engine.instance._noAdherence.delta(_noAdherenceNull ? null
                        : _noAdherence,
                        that._noAdherenceNull ? null : that._noAdherence,
                        algorithm,
                        context));
            }
        }

        return deltas;
    }

    /**
     * Keys the attributes for delta policies and attribute engines; the constant order matches the
     * order in which every method processes them.
     */
    public enum Attributes implements Versioned
    {
        introduction, idleTimeBeforeRefresh, timestamp, lastUpdateTime, hasFreshData, queryInfo, keyIndicators, adherence, noAdherence;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            return true;
        }
    }

    /**
     * Accepts every version, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; the instance methods of ASDSummary read these
     * public fields through the singleton below.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created eagerly when the class is loaded; the attribute fields stay null until
         * initialise() has run, and deepEquals, validate, deepCopy and delta all dereference them.
         */
        public static final Engine instance = new Engine(ASDSummary.class, false, false);

        public AttributeEngine<Attributes> _introduction;
        public AttributeEngine<Attributes> _idleTimeBeforeRefresh;
        public AttributeEngine<Attributes> _timestamp;
        public AttributeEngine<Attributes> _lastUpdateTime;
        public AttributeEngine<Attributes> _hasFreshData;
        public AttributeEngine<Attributes> _queryInfo;
        public AttributeEngine<Attributes> _keyIndicators;
        public AttributeEngine<Attributes> _adherence;
        public AttributeEngine<Attributes> _noAdherence;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw cast hands the class object to ClassEngine's constructor unchanged, with the
            // abstract and final markers passed through.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the nine attribute engines in enum order; a new attribute needs both a field and
         * an entry here, or the methods that read it will fail on a null engine.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            // A single set shared by all nine attribute engines, while each engine gets its own
            // fresh contextual-engine and optionality maps, all left empty here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The introduction is a plain IEM string engine; the nulls and false flags are passed
            // as given with no further constraints set here.
            TypeEngine defaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _introduction =
                new AttributeEngine(Attributes.introduction, false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The duration attribute is checked through a typedef over DurationEngine, while both
            // time-stamp attributes below use DateTimeEngine.
            defaultEngine = new TypedefTypeEngine(DurationEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _idleTimeBeforeRefresh =
                new AttributeEngine(Attributes.idleTimeBeforeRefresh,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timestamp =
                new AttributeEngine(Attributes.timestamp, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lastUpdateTime =
                new AttributeEngine(Attributes.lastUpdateTime, false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Both boolean attributes get separate BooleanTypeEngine instances rather than sharing
            // one.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _hasFreshData =
                new AttributeEngine(Attributes.hasFreshData, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Nested objects delegate to their own classes' engine singletons, which is how
            // validation, copy and delta recurse into them.
            defaultEngine = new ClassTypeEngine(ASDQueryInfo.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _queryInfo =
                new AttributeEngine(Attributes.queryInfo, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new ClassTypeEngine(ASDKeyIndicators.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _keyIndicators =
                new AttributeEngine(Attributes.keyIndicators, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new ClassTypeEngine(ASDAdherence.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _adherence =
                new AttributeEngine(Attributes.adherence, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _noAdherence =
                new AttributeEngine(Attributes.noAdherence, false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

        }

        /**
         * Produces a blank instance with every primitive flagged unset and every object attribute
         * null.
         */
        @Override
        public ASDSummary create()
        {
            return new ASDSummary();
        }
    }
}
