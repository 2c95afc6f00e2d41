/*
 * Models a hotspot record with nine attributes: two DateTime bounds, kind, severity and status
 * enums, two StatusYesNo flags and two text fields. Equality, validation, deep copy and
 * differencing all run attribute by attribute, in the same fixed order, through the per-attribute
 * engines held by the nested Engine singleton. Engine builds those engines in initialise, and
 * every per-attribute call in Hotspot depends on that having run. Validation keys its visited
 * bookkeeping by object and differencing by identity pair, so repeated or cyclic visits reuse what
 * was stored. The no-context overloads supply IEM contexts and the fixed current version.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds plain mutable fields with no constructor logic; all structural behaviour comes from
 * Engine.instance, so adding an attribute means adding a field, an Attributes constant, an Engine
 * field built in initialise, and a step in each of deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes.
 */
public class Hotspot implements ModelClass
{

    /**
     * Used as the type identity in typeId, in the type comparison inside delta, and as the key for
     * looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_Hotspot";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the identity used for differencing is this object rather
     * than any attribute value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and gives the same id as the no-argument form.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Copied, compared, validated and differenced through Engine.instance._wef, whose type engine
     * is built from DateTime.Engine.instance.
     */
    private DateTime _wef;

    public void setWef(DateTime _wef)
    {
        this._wef = _wef;
    }

    public DateTime getWef()
    {
        return _wef;
    }


    private DateTime _unt;

    public void setUnt(DateTime _unt)
    {
        this._unt = _unt;
    }

    public DateTime getUnt()
    {
        return _unt;
    }


    /**
     * Enum-valued field handled by an EnumTypeEngine over HotspotKind.Engine.instance; severity
     * and status below follow the same pattern with their own enum engines.
     */
    private HotspotKind _kind;

    public void setKind(HotspotKind _kind)
    {
        this._kind = _kind;
    }

    public HotspotKind getKind()
    {
        return _kind;
    }


    private HotspotSeverity _severity;

    public void setSeverity(HotspotSeverity _severity)
    {
        this._severity = _severity;
    }

    public HotspotSeverity getSeverity()
    {
        return _severity;
    }


    private HotspotStatus _status;

    public void setStatus(HotspotStatus _status)
    {
        this._status = _status;
    }

    public HotspotStatus getStatus()
    {
        return _status;
    }


    /**
     * Shares StatusYesNo.Engine.instance as its enum engine with _showRemarkInDNP, but each flag
     * has its own AttributeEngine.
     */
    private StatusYesNo _showTVDescriptionInDNP;

    public void setShowTVDescriptionInDNP(StatusYesNo _showTVDescriptionInDNP)
    {
        this._showTVDescriptionInDNP = _showTVDescriptionInDNP;
    }

    public StatusYesNo getShowTVDescriptionInDNP()
    {
        return _showTVDescriptionInDNP;
    }


    /**
     * Validated through a typedef engine over VarDescriptionEngine.instance, so any length or
     * pattern limits come from that typedef, not from this setter.
     */
    private String _tvDescription;

    public void setTvDescription(String _tvDescription)
    {
        this._tvDescription = _tvDescription;
    }

    public String getTvDescription()
    {
        return _tvDescription;
    }


    private StatusYesNo _showRemarkInDNP;

    public void setShowRemarkInDNP(StatusYesNo _showRemarkInDNP)
    {
        this._showRemarkInDNP = _showRemarkInDNP;
    }

    public StatusYesNo getShowRemarkInDNP()
    {
        return _showRemarkInDNP;
    }


    private static final long serialVersionUID = 1;
    /**
     * Validated through a typedef engine over VarHotspotRemarkEngine.instance; the setter accepts
     * any string, including null.
     */
    private String _remark;

    public void setRemark(String _remark)
    {
        this._remark = _remark;
    }

    public String getRemark()
    {
        return _remark;
    }


    /**
     * Returns the same constant for every instance, so two objects that deepEquals reports equal
     * always share a hash code, whatever their attribute values.
     */
    @Override
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Final, so subclasses cannot change how the IEM context is chosen; null or any argument that
     * is not a ComplexModelObject gives false through instanceof.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version passed by the validate overloads that take none; isSupportedBy accepts every version
     * here, so with this class as shown it never produces an unsupported-version error.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Wraps the role in a default IEM ValidateContext through the two-argument overload.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a fresh ValidateContext for each call, so no visited state is shared between separate
     * top-level validations.
     */
    @Override
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * Unlike the role-based overloads this one is not final, so a subclass may change the version
     * used.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Uses a fresh IEM DeltaContext, so identity pairs visited in earlier calls are not
     * remembered.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a Hotspot rather than the interface type; each attribute is copied by its engine
     * under a fresh IEM CopyContext.
     */
    @Override
    public Hotspot copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether some <code>Object</code> is "equal to" this one.
     *
     * @param  o      The object with which the comparison is to be done.
     * @param  context EqualsContext
     * @return <code>true</code> if the object to be tested
     *         is a <code>Hotspot</code> object that is
     *         equivalent to this <code>Hotspot</code>.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // Same reference is equal at once, which also ends recursion when an object is compared
        // with itself.
        boolean equals = (this == o);

        // A non-Hotspot argument leaves equals false, so different model classes never compare
        // equal even if their attribute values would match.
        if (!equals && o instanceof Hotspot)
        {
            Hotspot that = (Hotspot)o;
            // Attributes are compared in declaration order and && stops at the first mismatch; for
            // example, objects differing only in _kind never reach the severity, status or text
            // comparisons.
            equals = Hotspot.Engine.instance._wef.deepEquals(this._wef, that._wef, context)
                     && Hotspot.Engine.instance._unt.deepEquals(this._unt, that._unt, context)
                     && Hotspot.Engine.instance._kind.deepEquals(this._kind, that._kind, context)
                     && Hotspot.Engine.instance._severity.deepEquals(this._severity, that._severity, context)
                     && Hotspot.Engine.instance._status.deepEquals(this._status, that._status, context)
                     && Hotspot.Engine.instance._showTVDescriptionInDNP.deepEquals(this._showTVDescriptionInDNP, that._showTVDescriptionInDNP, context)
                     && Hotspot.Engine.instance._tvDescription.deepEquals(this._tvDescription, that._tvDescription, context)
                     && Hotspot.Engine.instance._showRemarkInDNP.deepEquals(this._showRemarkInDNP, that._showRemarkInDNP, context)
                     && Hotspot.Engine.instance._remark.deepEquals(this._remark, that._remark, context);
        }

        return equals;
    }

    /**
     * Validate an object.
     *
     * @param context ValidateContext
     * @param version the NMVersion
     * @return ClassTypeValidationError
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        // Results are memoised in the context, so one object reachable several times in a graph is
        // validated once per context.
        ClassTypeValidationError error = null;

        // A second visit to the same object in this context returns whatever details were stored
        // against it instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else
        {
            // Marking the object visited before validateClass runs means a nested validation that
            // reaches this same object stops at the branch above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result even when it is null, so later visits in this context reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /*
     * Validate an object after it is deemed not to have been previously visited.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy below returns true for every version, so this branch only runs if a
        // subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attributes are validated even when the version check failed, so the class-level error
        // and the attribute errors can be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        // This class contributes no element-level errors or extra validation-error map, so both
        // are passed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the type id, the class-level error and the attribute errors
        // into the single result that validate stores in the context.
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /*
     * Validate the attributes of an object.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts as null and is handed back from AttributeEngine.add at each step, so the list is
        // only created by add and a null result reaches validateClass unchanged.
        List<AttributeValidationError> errors = null;

        // Every attribute uses the same context and version, so contextual optionality and type
        // rules are resolved per attribute by its engine, in declaration order.
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._wef.validate(_wef, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._unt.validate(_unt, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._kind.validate(_kind, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._severity.validate(_severity, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._showTVDescriptionInDNP.validate(_showTVDescriptionInDNP, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._tvDescription.validate(_tvDescription, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._showRemarkInDNP.validate(_showRemarkInDNP, context, version));
        errors = AttributeEngine.add(errors,
                                     Hotspot.Engine.instance._remark.validate(_remark, context, version));

        return errors;
    }

    /**
     * Creates and returns an object that is an exact copy of this one.
     *
     * @param context CopyContext
     * @return the copy
     */
    @Override
    public Hotspot deepCopy(CopyContext context)
    {
        // Starts from a new instance whose fields are all null, then fills every attribute from
        // this object.
        Hotspot copy = new Hotspot();

        // Copying is split into a protected step so the target object can be created separately
        // from the attribute transfer.
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the attributes of this to another.
     *
     * @param that the object to copy to
     * @param context CopyContext
     */
    protected void deepCopyAttributes(Hotspot that, CopyContext context)
    {
        // Each engine returns an Object, so the cast must match the field type; an attribute whose
        // engine changes type must have its cast changed too.
        that._wef = (DateTime)Hotspot.Engine.instance._wef.deepCopy(this._wef, context);
        that._unt = (DateTime)Hotspot.Engine.instance._unt.deepCopy(this._unt, context);
        that._kind = (HotspotKind)Hotspot.Engine.instance._kind.deepCopy(this._kind, context);
        that._severity = (HotspotSeverity)Hotspot.Engine.instance._severity.deepCopy(this._severity, context);
        that._status = (HotspotStatus)Hotspot.Engine.instance._status.deepCopy(this._status, context);
        that._showTVDescriptionInDNP = (StatusYesNo)Hotspot.Engine.instance._showTVDescriptionInDNP.deepCopy(this._showTVDescriptionInDNP, context);
        that._tvDescription = (String)Hotspot.Engine.instance._tvDescription.deepCopy(this._tvDescription, context);
        that._showRemarkInDNP = (StatusYesNo)Hotspot.Engine.instance._showRemarkInDNP.deepCopy(this._showRemarkInDNP, context);
        that._remark = (String)Hotspot.Engine.instance._remark.deepCopy(this._remark, context);
    }

    /**
     * Constructs a <code>ClassTypeDelta</code> containing the differences between this <code>ModelObject</code> and another.
     *
     * @param that the ModelObject to be differenced against
     * @param context DeltaContext
     * @return The constructed <code>ClassTypeDelta</code>, or null if the objects were equal
     */
    @Override
    public ClassTypeDelta delta(ModelObject that,
                                DeltaContext context)
    {
        // Stays null when the two objects have no differences, which is the documented return
        // value for equal objects.
        ClassTypeDelta delta = null;

        // Already compared pairs are remembered so cyclic object graphs do not recurse forever
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,
                                                                    that);

        // A pair already seen in this context returns the stored delta instead of comparing again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else
        {
            // The pair is marked before any attribute is differenced, so a nested delta call on
            // the same pair goes to the branch above instead of recursing.
            context.setVisited(identityPair);

            // A null other object gives a delta with only a null flag, left FALSE for this
            // non-null object and right TRUE for the null one; no attributes are compared.
            if (that == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId()))
            {
                // Different type ids give a delta holding just the two ids, with no attribute
                // comparison, since the other object may not have these fields.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                // The matching type id is what permits this cast, because TYPE_ID is the id this
                // class reports.
                Hotspot thatClass = (Hotspot)that;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(thatClass,
                                                                          context);

                // A null list means no attribute differed, so no ClassTypeDelta is built and the
                // method returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Converts the list to the array form ClassTypeDelta stores, keeping the order
                    // in which the attributes were differenced.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as details; an equal pair is still marked visited
            // but has nothing stored against it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }

        return delta;
    }

    /*
     * Constructs a List<AttributeDelta> containing the differences between this <code>Hotspot</code> and
     * that <code>Hotspot</code>, or null if objects had no differences.
     */
    protected List<AttributeDelta> deltaAttributes(Hotspot that,
                                                   DeltaContext context)
    {
        // Grows through AttributeEngine.add in the same way as the validation error list, so it
        // stays null when no attribute reports a difference.
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows the comparison to the attributes it names and
        // supplies a delta algorithm for each.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy all nine attributes are differenced with each engine's default
        // algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._wef.delta(_wef, that._wef, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._unt.delta(_unt, that._unt, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._kind.delta(_kind, that._kind, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._severity.delta(_severity, that._severity, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._showTVDescriptionInDNP.delta(_showTVDescriptionInDNP, that._showTVDescriptionInDNP, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._tvDescription.delta(_tvDescription, that._tvDescription, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._showRemarkInDNP.delta(_showRemarkInDNP, that._showRemarkInDNP, context));
            deltas = AttributeEngine.add(deltas,
                                         Hotspot.Engine.instance._remark.delta(_remark, that._remark, context));
        } else
        {
            // With a policy, attributes it does not contain are skipped and never show up as
            // differences; for example, a policy naming only status and remark yields at most two
            // attribute deltas even if every other field differs.
            if (classPolicy.containsAttribute(Attributes.wef))
            {
                // The algorithm is taken per attribute from the policy and passed to the
                // four-argument delta overload in place of the default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._wef.delta(_wef, that._wef, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.unt))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unt);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._unt.delta(_unt, that._unt, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.kind))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._kind.delta(_kind, that._kind, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.severity))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.severity);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._severity.delta(_severity, that._severity, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.status))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._status.delta(_status, that._status, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.showTVDescriptionInDNP))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showTVDescriptionInDNP);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._showTVDescriptionInDNP.delta(_showTVDescriptionInDNP, that._showTVDescriptionInDNP, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.tvDescription))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvDescription);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._tvDescription.delta(_tvDescription, that._tvDescription, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.showRemarkInDNP))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showRemarkInDNP);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._showRemarkInDNP.delta(_showRemarkInDNP, that._showRemarkInDNP, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.remark))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
                deltas = AttributeEngine.add(deltas,
                                             Hotspot.Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Constants name the attributes in declaration order; they identify each AttributeEngine and
     * are the keys for ClassDeltaPolicy lookups.
     */
    public static enum Attributes implements Versioned
    {
        wef, unt, kind, severity, status, showTVDescriptionInDNP, tvDescription, showRemarkInDNP, remark;

        /**
         * Every constant is supported in every version, so no attribute is filtered out by
         * version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Accepts every version, which is why validateClass never reports an unsupported version for
     * this class as shown.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; Hotspot reaches them through the static instance
     * for equality, validation, copying and differencing.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Created once when the class loads, with the abstract and final flags both false.
         */
        public static final Engine instance = new Engine(Hotspot.class, false, false);

        /**
         * Public and non-final, and null until initialise assigns them; any Hotspot method that
         * uses them before then would dereference null.
         */
        public AttributeEngine<Attributes> _wef;
        public AttributeEngine<Attributes> _unt;
        public AttributeEngine<Attributes> _kind;
        public AttributeEngine<Attributes> _severity;
        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _showTVDescriptionInDNP;
        public AttributeEngine<Attributes> _tvDescription;
        public AttributeEngine<Attributes> _showRemarkInDNP;
        public AttributeEngine<Attributes> _remark;

        /**
         * Protected so the singleton is the usual way to get an engine.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast passes the generic Class<?> argument to the superclass
            // constructor unchanged.
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Builds the nine attribute engines; the superclass initialise runs first so its setup is
         * done before any attribute engine is created.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            // One set is shared by all nine attribute engines, so a context added to it through
            // any one of them is seen by all.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // DateTime is a class type, so it is wrapped in a ClassTypeEngine; _unt below is built
            // the same way.
            TypeEngine wefEngine = new ClassTypeEngine(DateTime.Engine.instance);
            // Each attribute gets its own empty contextual engine and optionality maps, so nothing
            // here overrides the default engine or presence for any validation context.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> wefContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> wefContextualOptionality = new HashMap<>();
            _wef = new AttributeEngine<>(Attributes.wef,
                                         false,
                                         wefEngine,
                                         wefContextualEngines,
                                         wefContextualOptionality,
                                         affectingContexts);


            TypeEngine untEngine = new ClassTypeEngine(DateTime.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> untContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> untContextualOptionality = new HashMap<>();
            _unt = new AttributeEngine<>(Attributes.unt,
                                         false,
                                         untEngine,
                                         untContextualEngines,
                                         untContextualOptionality,
                                         affectingContexts);


            // Enum attributes wrap the enum's own engine singleton in an EnumTypeEngine; severity,
            // status and the two StatusYesNo flags follow the same pattern.
            TypeEngine kindEngine = new EnumTypeEngine(HotspotKind.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> kindContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> kindContextualOptionality = new HashMap<>();
            _kind = new AttributeEngine<>(Attributes.kind,
                                          false,
                                          kindEngine,
                                          kindContextualEngines,
                                          kindContextualOptionality,
                                          affectingContexts);


            TypeEngine severityEngine = new EnumTypeEngine(HotspotSeverity.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> severityContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> severityContextualOptionality = new HashMap<>();
            _severity = new AttributeEngine<>(Attributes.severity,
                                              false,
                                              severityEngine,
                                              severityContextualEngines,
                                              severityContextualOptionality,
                                              affectingContexts);


            TypeEngine statusEngine = new EnumTypeEngine(HotspotStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> statusContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> statusContextualOptionality = new HashMap<>();
            _status = new AttributeEngine<>(Attributes.status,
                                            false,
                                            statusEngine,
                                            statusContextualEngines,
                                            statusContextualOptionality,
                                            affectingContexts);


            TypeEngine showTVDescriptionInDNPEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> showTVDescriptionInDNPContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> showTVDescriptionInDNPContextualOptionality = new HashMap<>();
            _showTVDescriptionInDNP = new AttributeEngine<>(Attributes.showTVDescriptionInDNP,
                                                            false,
                                                            showTVDescriptionInDNPEngine,
                                                            showTVDescriptionInDNPContextualEngines,
                                                            showTVDescriptionInDNPContextualOptionality,
                                                            affectingContexts);


            // The string attribute is typed through a typedef engine, so its limits come from
            // VarDescriptionEngine.instance rather than from a plain string type.
            TypeEngine tvDescriptionEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> tvDescriptionContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> tvDescriptionContextualOptionality = new HashMap<>();
            _tvDescription = new AttributeEngine<>(Attributes.tvDescription,
                                                   false,
                                                   tvDescriptionEngine,
                                                   tvDescriptionContextualEngines,
                                                   tvDescriptionContextualOptionality,
                                                   affectingContexts);


            TypeEngine showRemarkInDNPEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> showRemarkInDNPContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> showRemarkInDNPContextualOptionality = new HashMap<>();
            _showRemarkInDNP = new AttributeEngine<>(Attributes.showRemarkInDNP,
                                                     false,
                                                     showRemarkInDNPEngine,
                                                     showRemarkInDNPContextualEngines,
                                                     showRemarkInDNPContextualOptionality,
                                                     affectingContexts);


            // Uses its own typedef engine, so remark limits can differ from those on the
            // description.
            TypeEngine remarkEngine = new TypedefTypeEngine(VarHotspotRemarkEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> remarkContextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> remarkContextualOptionality = new HashMap<>();
            _remark = new AttributeEngine<>(Attributes.remark,
                                            false,
                                            remarkEngine,
                                            remarkContextualEngines,
                                            remarkContextualOptionality,
                                            affectingContexts);
        }

        /**
         * Factory for an empty Hotspot with every attribute null, the same starting state deepCopy
         * uses before copying attributes.
         */
        @Override
        public Hotspot create()
        {
            return new Hotspot();
        }
    }
}
