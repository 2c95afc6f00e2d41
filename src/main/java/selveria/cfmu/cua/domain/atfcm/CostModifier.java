/*
 * Holds one cost-modifier record of the exchange model: six arrays (two of
 * VirtualConfigurationIdFilter, four of String), four int values that each carry an undefined
 * flag, and one ShiftOverloadTechnique enum. Equality, validation, deep copy and delta are not
 * coded per field here; each hands the attributes, one by one and in declaration order, to the
 * AttributeEngine objects that the nested Engine singleton builds in initialise. The public entry
 * points fill in defaults, such as the IEM exchange model type, CURRENT_VERSION or a fresh
 * context, and then call the context-taking variants. Validation and delta record each visited
 * object or object pair in their context, so a repeated or cyclic reference reuses the stored
 * result instead of being processed again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each attribute is a plain field; an int attribute pairs its value with a boolean flag because a
 * primitive cannot be null, and every generic operation below walks all eleven attributes in the
 * same order as the Attributes enum.
 */
public class CostModifier
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and also used as the key under which deltaAttributes looks up a
     * ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID =
        "_atfcm_CostModifier";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta id, so delta identity follows the instance and not any field
     * value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(
        Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * The array setters and getters store and hand back the same array reference, so changing an
     * array after setting it changes this object as well.
     */
    private VirtualConfigurationIdFilter[] _forbiddenConfigs;

    public void setForbiddenConfigs(
        VirtualConfigurationIdFilter[] _forbiddenConfigs)
    {
        this._forbiddenConfigs = _forbiddenConfigs;
    }

    public VirtualConfigurationIdFilter[] getForbiddenConfigs()
    {
        return _forbiddenConfigs;
    }

    private VirtualConfigurationIdFilter[] _forcedConfigs;

    public void setForcedConfigs(
        VirtualConfigurationIdFilter[] _forcedConfigs)
    {
        this._forcedConfigs = _forcedConfigs;
    }

    public VirtualConfigurationIdFilter[] getForcedConfigs()
    {
        return _forcedConfigs;
    }

    /**
     * Stored as String arrays; in Engine.initialise the sector arrays type each element through
     * AirspaceIdEngine and the ActTvs arrays through TrafficVolumeIdEngine.
     */
    private String[] _forbiddenSectors;

    public void setForbiddenSectors(
        String[] _forbiddenSectors)
    {
        this._forbiddenSectors = _forbiddenSectors;
    }

    public String[] getForbiddenSectors()
    {
        return _forbiddenSectors;
    }

    private String[] _forcedSectors;

    public void setForcedSectors(
        String[] _forcedSectors)
    {
        this._forcedSectors = _forcedSectors;
    }

    public String[] getForcedSectors()
    {
        return _forcedSectors;
    }

    private String[] _forbiddenActTvs;

    public void setForbiddenActTvs(
        String[] _forbiddenActTvs)
    {
        this._forbiddenActTvs = _forbiddenActTvs;
    }

    public String[] getForbiddenActTvs()
    {
        return _forbiddenActTvs;
    }

    private String[] _forcedActTvs;

    public void setForcedActTvs(
        String[] _forcedActTvs)
    {
        this._forcedActTvs = _forcedActTvs;
    }

    public String[] getForcedActTvs()
    {
        return _forcedActTvs;
    }

    /**
     * The value field alone cannot say whether it was ever set; the Null flag below does, and it
     * starts true, so a new instance reports all four ints as undefined until their setters run.
     */
    private int _minNrIntervalForSmoothing;

    // True while the primitive value is undefined
    private boolean _minNrIntervalForSmoothingNull = true;

    /**
     * Setting a value also clears the flag; for example setMinNrIntervalForSmoothing(5) makes the
     * getter return 5 and isMinNrIntervalForSmoothingNull return false.
     */
    public void setMinNrIntervalForSmoothing(
        int _minNrIntervalForSmoothing)
    {
        this._minNrIntervalForSmoothing = _minNrIntervalForSmoothing;
        this._minNrIntervalForSmoothingNull = false;
    }

    public int getMinNrIntervalForSmoothing()
    {
        // An undefined value throws here instead of returning the default 0 or a leftover number,
        // so callers test isMinNrIntervalForSmoothingNull first.
        if(_minNrIntervalForSmoothingNull)
        {
            throw new UndefinedPrimitiveFieldException("minNrIntervalForSmoothing");
        }
        return _minNrIntervalForSmoothing;
    }

    /**
     * Only the flag is raised and the old number stays in the field: after setting 5 and then
     * calling this, the field still holds 5, but the getter throws and delta passes null for this
     * side.
     */
    public void setMinNrIntervalForSmoothingNull()
    {
        this._minNrIntervalForSmoothingNull = true;
    }

    public boolean isMinNrIntervalForSmoothingNull()
    {
        return _minNrIntervalForSmoothingNull;
    }

    /**
     * Same value-plus-flag scheme as minNrIntervalForSmoothing; Engine.initialise types both
     * minSectors and maxSectors through NumberOfSectorsEngine.
     */
    private int _minSectors;

    private boolean _minSectorsNull = true;

    public void setMinSectors(
        int _minSectors)
    {
        this._minSectors = _minSectors;
        this._minSectorsNull = false;
    }

    public int getMinSectors()
    {
        // Throws while undefined, including on a fresh instance and after setMinSectorsNull.
        if(_minSectorsNull)
        {
            throw new UndefinedPrimitiveFieldException("minSectors");
        }
        return _minSectors;
    }

    /**
     * Leaves the stored number in place; only the flag changes.
     */
    public void setMinSectorsNull()
    {
        this._minSectorsNull = true;
    }

    public boolean isMinSectorsNull()
    {
        return _minSectorsNull;
    }

    /**
     * Same value-plus-flag scheme; nothing in this class checks maxSectors against minSectors.
     */
    private int _maxSectors;

    private boolean _maxSectorsNull = true;

    public void setMaxSectors(
        int _maxSectors)
    {
        this._maxSectors = _maxSectors;
        this._maxSectorsNull = false;
    }

    public int getMaxSectors()
    {
        // Throws while undefined, including on a fresh instance and after setMaxSectorsNull.
        if(_maxSectorsNull)
        {
            throw new UndefinedPrimitiveFieldException("maxSectors");
        }
        return _maxSectors;
    }

    public void setMaxSectorsNull()
    {
        this._maxSectorsNull = true;
    }

    public boolean isMaxSectorsNull()
    {
        return _maxSectorsNull;
    }

    /**
     * Same value-plus-flag scheme, typed through TrafficSecurityFactorEngine in Engine.initialise.
     */
    private int _trafficSecurityFactor;

    private boolean _trafficSecurityFactorNull = true;

    public void setTrafficSecurityFactor(
        int _trafficSecurityFactor)
    {
        this._trafficSecurityFactor = _trafficSecurityFactor;
        this._trafficSecurityFactorNull = false;
    }

    public int getTrafficSecurityFactor()
    {
        // Throws while undefined, including on a fresh instance and after
        // setTrafficSecurityFactorNull.
        if(_trafficSecurityFactorNull)
        {
            throw new UndefinedPrimitiveFieldException("trafficSecurityFactor");
        }
        return _trafficSecurityFactor;
    }

    public void setTrafficSecurityFactorNull()
    {
        this._trafficSecurityFactorNull = true;
    }

    public boolean isTrafficSecurityFactorNull()
    {
        return _trafficSecurityFactorNull;
    }

    /**
     * A plain reference with no separate flag, so null is its only absent state.
     */
    private ShiftOverloadTechnique _shiftOverloadTechnique;

    public void setShiftOverloadTechnique(
        ShiftOverloadTechnique _shiftOverloadTechnique)
    {
        this._shiftOverloadTechnique = _shiftOverloadTechnique;
    }

    public ShiftOverloadTechnique getShiftOverloadTechnique()
    {
        return _shiftOverloadTechnique;
    }

    @Override
    public int hashCode()
    {
        // Every term is 0, so the XOR gives 0 for every instance; the result never depends on
        // field values and so stays consistent with equals whatever the attributes hold.
        int code =
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0               ^
            0;

        return code;
    }

    @Override
    public final boolean equals(
        Object o)
    {
        // Only ComplexModelObject arguments get a field comparison; anything else is unequal, and
        // null also lands here because instanceof is false for null.
        if(o instanceof ComplexModelObject)
        {
            // The comparison runs in a fresh IEM EqualsContext, and deepEquals does the
            // per-attribute work.
            return deepEquals(
                (ComplexModelObject)o,
                new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * The version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    @Override
    public final ClassTypeValidationError validate(
        String role)
    {
        // The chain runs validate(role), then validate(role, version), then validate(context,
        // version); each step only adds defaults.
        return validate(
            role,
            CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(
        String role,
        NMVersion version)
    {
        // A new context is built with the DEFAULT validation context and the caller's role, so no
        // visit records from earlier calls carry over.
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version);
    }

    @Override
    public ClassTypeValidationError validate(
        ValidateContext context)
    {
        // Unlike the role-based overloads this one is not final; it fills in CURRENT_VERSION
        // before the shared worker.
        return validate(
            context,
            CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(
        ModelObject o)
    {
        // A fresh IEM DeltaContext is used, so no visited pairs carry over from earlier calls.
        return delta(
            o,
            new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public CostModifier copy()
    {
        // Copies through a fresh IEM CopyContext; deepCopy does the work.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // Identity short-circuits to true; otherwise o must pass instanceof CostModifier, which a
        // subclass instance also does.
        boolean equals = this == o;

        if(!equals &&
           o instanceof CostModifier)
        {
            CostModifier that =
                (CostModifier)o;

            // Attributes are compared in declaration order and && stops at the first mismatch; the
            // int attributes also pass both Null flags, so the engine receives whether each side
            // is defined and not only the raw numbers.
            equals =
               Engine.instance._forbiddenConfigs.deepEquals(_forbiddenConfigs,that._forbiddenConfigs,context) &&
               Engine.instance._forcedConfigs.deepEquals(_forcedConfigs,that._forcedConfigs,context) &&
               Engine.instance._forbiddenSectors.deepEquals(_forbiddenSectors,that._forbiddenSectors,context) &&
               Engine.instance._forcedSectors.deepEquals(_forcedSectors,that._forcedSectors,context) &&
               Engine.instance._forbiddenActTvs.deepEquals(_forbiddenActTvs,that._forbiddenActTvs,context) &&
               Engine.instance._forcedActTvs.deepEquals(_forcedActTvs,that._forcedActTvs,context) &&
               Engine.instance._minNrIntervalForSmoothing.deepEquals(_minNrIntervalForSmoothing,_minNrIntervalForSmoothingNull,that._minNrIntervalForSmoothing,that._minNrIntervalForSmoothingNull,context) &&
               Engine.instance._minSectors.deepEquals(_minSectors,_minSectorsNull,that._minSectors,that._minSectorsNull,context) &&
               Engine.instance._maxSectors.deepEquals(_maxSectors,_maxSectorsNull,that._maxSectors,that._maxSectorsNull,context) &&
               Engine.instance._trafficSecurityFactor.deepEquals(_trafficSecurityFactor,_trafficSecurityFactorNull,that._trafficSecurityFactor,that._trafficSecurityFactorNull,context) &&
               Engine.instance._shiftOverloadTechnique.deepEquals(_shiftOverloadTechnique,that._shiftOverloadTechnique,context);
        }
        // False when o is neither this object nor a CostModifier, or when any attribute engine
        // reports a difference.
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error =
            null;

        // A second visit in the same context returns the stored result without validating again.
        if(context.wasVisited(this))
        {
            error =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs, so a reference back to this
            // object met during its own attribute validation is caught by wasVisited rather than
            // recursing.
            context.setVisited(this);

            error =
                validateClass(
                    context,
                    version);

            // Whatever validateClass returned is stored, so later visits in this context get the
            // same result.
            context.setVisitedDetails(
                this,
                error);
        }
        return error;
    }

    /**
     * Combines an optional class-level version error with the attribute errors through
     * ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error =
            null;

        // An unsupported version creates the class error here; attribute validation below still
        // runs in either case.
        if(!isSupportedBy(version))
        {
            error =
                new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(
                context,
                version);

        // This class has no element-level or keyed validation errors of its own, so both are
        // passed as null.
        String[] emElementErrorsStr =
            null;

        Map<String,List<ValidationError>> validationErrorsStr =
            null;

        // The merge is keyed by this object's type id, so the error names the CostModifier type.
        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * errors starts null and each AttributeEngine.add call returns the list to carry forward;
     * every attribute engine checks its own value against the version and context.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors =
            null;

        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forbiddenConfigs.validate(_forbiddenConfigs,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forcedConfigs.validate(_forcedConfigs,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forbiddenSectors.validate(_forbiddenSectors,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forcedSectors.validate(_forcedSectors,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forbiddenActTvs.validate(_forbiddenActTvs,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._forcedActTvs.validate(_forcedActTvs,context,version));
        // The int attributes pass value and flag together, so the engine sees whether the value is
        // defined and not just its leftover number.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._minNrIntervalForSmoothing.validate(_minNrIntervalForSmoothing,_minNrIntervalForSmoothingNull,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._minSectors.validate(_minSectors,_minSectorsNull,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._maxSectors.validate(_maxSectors,_maxSectorsNull,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._trafficSecurityFactor.validate(_trafficSecurityFactor,_trafficSecurityFactorNull,context,version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._shiftOverloadTechnique.validate(_shiftOverloadTechnique,context,version));
        // The result is whatever the last AttributeEngine.add returned.
        return errors;
    }

    @Override
    public CostModifier deepCopy(
        CopyContext context)
    {
        // A new instance starts with every flag true and every reference null; all of that is
        // overwritten below.
        CostModifier copy =
            new CostModifier();

        deepCopyAttributes(
            copy,
            context);

        // The copy is built and filled before it is returned, with all attributes shared through
        // one CopyContext.
        return copy;
    }

    protected void deepCopyAttributes(
        CostModifier copy,
        CopyContext context)
    {
        // Arrays and the enum go through their attribute engines with the shared CopyContext; the
        // casts narrow each engine's return value to the field's type.
        copy._forbiddenConfigs =
            (VirtualConfigurationIdFilter[])Engine.instance._forbiddenConfigs.deepCopy(_forbiddenConfigs,context);
        copy._forcedConfigs =
            (VirtualConfigurationIdFilter[])Engine.instance._forcedConfigs.deepCopy(_forcedConfigs,context);
        copy._forbiddenSectors =
            (String[])Engine.instance._forbiddenSectors.deepCopy(_forbiddenSectors,context);
        copy._forcedSectors =
            (String[])Engine.instance._forcedSectors.deepCopy(_forcedSectors,context);
        copy._forbiddenActTvs =
            (String[])Engine.instance._forbiddenActTvs.deepCopy(_forbiddenActTvs,context);
        copy._forcedActTvs =
            (String[])Engine.instance._forcedActTvs.deepCopy(_forcedActTvs,context);
        // Each int and its flag are copied as a pair: copying only the value would leave the
        // copy's flag at its default true, so a source with minSectors 3 would give a copy whose
        // getMinSectors throws.
        copy._minNrIntervalForSmoothing =
            _minNrIntervalForSmoothing;
        copy._minNrIntervalForSmoothingNull =
            _minNrIntervalForSmoothingNull;
        copy._minSectors =
            _minSectors;
        copy._minSectorsNull =
            _minSectorsNull;
        copy._maxSectors =
            _maxSectors;
        copy._maxSectorsNull =
            _maxSectorsNull;
        copy._trafficSecurityFactor =
            _trafficSecurityFactor;
        copy._trafficSecurityFactorNull =
            _trafficSecurityFactorNull;
        // The enum is copied through its attribute engine like the arrays, not assigned directly.
        copy._shiftOverloadTechnique =
            (ShiftOverloadTechnique)Engine.instance._shiftOverloadTechnique.deepCopy(_shiftOverloadTechnique,context);
    }

    @Override
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta =
            null;

        // The visit key is the (this, o) pair, so the same object compared against different
        // partners gets separate records.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(
                this,
                o);

        if(context.wasVisited(identityPair))
        {
            delta =
                (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side gives a delta holding only a null marker: FALSE on the left for
            // this object, TRUE on the right for the missing one.
            if(o == null)
            {
                delta =
                    new ClassTypeDelta();

                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else
            if(!typeId().equals(o.typeId()))
            {
                // Reached when the type ids differ; the delta then holds just the two ids and no
                // attribute comparison is made.
                delta =
                    new ClassTypeDelta();

                StringTypeDelta typeIdDelta =
                    new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Only reached when the type ids match, which the cast to CostModifier relies on.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes(
                        (CostModifier)o,
                        context);

                // A null list from deltaAttributes leaves delta null, and null is what this method
                // then returns.
                if(attributeDeltaList != null)
                {
                    delta =
                        new ClassTypeDelta();

                    delta.setTypeId(
                        typeId());

                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(
                        attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details; the pair was marked visited earlier in
            // either case.
            if(delta != null)
            {
                context.setVisitedDetails(
                    identityPair,
                    delta);
            }
        }
        
        // The result is null for equal attributes, and otherwise a null marker, a type id
        // difference or an attribute list.
        return delta;
    }

    /**
     * Builds the attribute delta list for two CostModifiers with the same type id, starting from
     * null and passing the list through AttributeEngine.add for each attribute that is compared.
     */
    protected List<AttributeDelta> deltaAttributes(
        CostModifier that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas =
            null;

        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        // Without a policy every attribute is compared; otherwise only the listed ones
        if(classPolicy == null)
        {
            // With no policy, each attribute engine is called without an algorithm argument.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forbiddenConfigs.delta(_forbiddenConfigs,that._forbiddenConfigs,context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forcedConfigs.delta(_forcedConfigs,that._forcedConfigs,context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forbiddenSectors.delta(_forbiddenSectors,that._forbiddenSectors,context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forcedSectors.delta(_forcedSectors,that._forcedSectors,context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forbiddenActTvs.delta(_forbiddenActTvs,that._forbiddenActTvs,context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._forcedActTvs.delta(_forcedActTvs,that._forcedActTvs,context));

            // An undefined int is passed as null, otherwise boxed: this side undefined and that
            // side set to 4 gives delta(null, 4), while two undefined sides give delta(null, null)
            // whatever numbers sit in the fields.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._minNrIntervalForSmoothing.delta(
                        (_minNrIntervalForSmoothingNull ? null : _minNrIntervalForSmoothing),
                        (that._minNrIntervalForSmoothingNull ? null : that._minNrIntervalForSmoothing),
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._minSectors.delta(
                        (_minSectorsNull ? null : _minSectors),
                        (that._minSectorsNull ? null : that._minSectors),
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._maxSectors.delta(
                        (_maxSectorsNull ? null : _maxSectors),
                        (that._maxSectorsNull ? null : that._maxSectors),
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._trafficSecurityFactor.delta(
                        (_trafficSecurityFactorNull ? null : _trafficSecurityFactor),
                        (that._trafficSecurityFactorNull ? null : that._trafficSecurityFactor),
                        context));

            // The enum is compared last, matching its place in the Attributes order.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._shiftOverloadTechnique.delta(_shiftOverloadTechnique,that._shiftOverloadTechnique,context));
        }
        else
        {
            // A listed attribute is compared with the TypeDeltaAlgorithm that the policy gives for
            // it, and an unlisted one adds nothing, so a policy listing only maxSectors yields at
            // most the maxSectors delta.
            if(classPolicy.containsAttribute(Attributes.forbiddenConfigs))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forbiddenConfigs);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forbiddenConfigs.delta(_forbiddenConfigs,that._forbiddenConfigs,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.forcedConfigs))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forcedConfigs);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forcedConfigs.delta(_forcedConfigs,that._forcedConfigs,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.forbiddenSectors))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forbiddenSectors);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forbiddenSectors.delta(_forbiddenSectors,that._forbiddenSectors,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.forcedSectors))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forcedSectors);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forcedSectors.delta(_forcedSectors,that._forcedSectors,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.forbiddenActTvs))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forbiddenActTvs);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forbiddenActTvs.delta(_forbiddenActTvs,that._forbiddenActTvs,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.forcedActTvs))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.forcedActTvs);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._forcedActTvs.delta(_forcedActTvs,that._forcedActTvs,algorithm,context));
            }

            // Same null-or-boxed conversion as in the branch without a policy, now with the
            // policy's algorithm.
            if(classPolicy.containsAttribute(Attributes.minNrIntervalForSmoothing))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.minNrIntervalForSmoothing);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._minNrIntervalForSmoothing.delta(
                            (_minNrIntervalForSmoothingNull ? null : _minNrIntervalForSmoothing),
                            (that._minNrIntervalForSmoothingNull ? null : that._minNrIntervalForSmoothing),
                            algorithm,
                            context));
            }

            if(classPolicy.containsAttribute(Attributes.minSectors))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.minSectors);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._minSectors.delta(
                            (_minSectorsNull ? null : _minSectors),
                            (that._minSectorsNull ? null : that._minSectors),
                            algorithm,
                            context));
            }

            if(classPolicy.containsAttribute(Attributes.maxSectors))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.maxSectors);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._maxSectors.delta(
                            (_maxSectorsNull ? null : _maxSectors),
                            (that._maxSectorsNull ? null : that._maxSectors),
                            algorithm,
                            context));
            }

            if(classPolicy.containsAttribute(Attributes.trafficSecurityFactor))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.trafficSecurityFactor);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._trafficSecurityFactor.delta(
                            (_trafficSecurityFactorNull ? null : _trafficSecurityFactor),
                            (that._trafficSecurityFactorNull ? null : that._trafficSecurityFactor),
                            algorithm,
                            context));
            }

            if(classPolicy.containsAttribute(Attributes.shiftOverloadTechnique))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.shiftOverloadTechnique);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._shiftOverloadTechnique.delta(_shiftOverloadTechnique,that._shiftOverloadTechnique,algorithm,context));
            }
        }
        // Null when no attribute engine call produced a list to keep.
        return deltas;
    }

    /**
     * The constant names match the field names and serve as keys for ClassDeltaPolicy lookups and
     * AttributeEngine construction; each constant reports support for every version.
     */
    public enum Attributes
        implements Versioned
    {
        forbiddenConfigs,
        forcedConfigs,
        forbiddenSectors,
        forcedSectors,
        forbiddenActTvs,
        forcedActTvs,
        minNrIntervalForSmoothing,
        minSectors,
        maxSectors,
        trafficSecurityFactor,
        shiftOverloadTechnique;

        public boolean isSupportedBy(
            NMVersion version)
        {
            return true;
        }
    }
    /**
     * Class-level version check used by validateClass; as written it accepts every version.
     */
    public boolean isSupportedBy(
        NMVersion version)
    {
        return true;
    }

    /**
     * Singleton that describes CostModifier's attributes; CostModifier reaches each attribute's
     * engine through Engine.instance.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Created once, when Engine is first initialised, for CostModifier.class with isAbstract
         * and isFinal both false.
         */
        public static final Engine instance =
            new Engine(
                CostModifier.class,
                false,
                false);

        protected Engine(
            Class<?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            super(
                (Class)type,
                isAbstract,
                isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute in declaration order; each gets its own default
         * type engine and its own empty contextual maps, while affectingContexts is one set shared
         * by all eleven.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            // Both configuration arrays use an ArrayTypeEngine whose elements are class-typed by
            // VirtualConfigurationIdFilter.Engine.instance.
            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new ClassTypeEngine(
                        VirtualConfigurationIdFilter.Engine.instance));
            // New maps are created for each attribute, so no two attribute engines share a map
            // instance.
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forbiddenConfigs =
                new AttributeEngine(
                    Attributes.forbiddenConfigs,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new ClassTypeEngine(
                        VirtualConfigurationIdFilter.Engine.instance));
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forcedConfigs =
                new AttributeEngine(
                    Attributes.forcedConfigs,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The sector arrays wrap each element type in a TypedefTypeEngine over
            // AirspaceIdEngine.
            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new TypedefTypeEngine(
                        AirspaceIdEngine.instance));
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forbiddenSectors =
                new AttributeEngine(
                    Attributes.forbiddenSectors,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new TypedefTypeEngine(
                        AirspaceIdEngine.instance));
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forcedSectors =
                new AttributeEngine(
                    Attributes.forcedSectors,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The ActTvs arrays use TrafficVolumeIdEngine for their elements in the same way.
            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new TypedefTypeEngine(
                        TrafficVolumeIdEngine.instance));
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forbiddenActTvs =
                new AttributeEngine(
                    Attributes.forbiddenActTvs,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new TypedefTypeEngine(
                        TrafficVolumeIdEngine.instance));
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _forcedActTvs =
                new AttributeEngine(
                    Attributes.forcedActTvs,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The int attributes are typed directly, with no array engine around them.
            defaultEngine =
                new TypedefTypeEngine(
                    IntervalForSmoothingEngine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _minNrIntervalForSmoothing =
                new AttributeEngine(
                    Attributes.minNrIntervalForSmoothing,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // minSectors and maxSectors each get their own TypedefTypeEngine, both over
            // NumberOfSectorsEngine.
            defaultEngine =
                new TypedefTypeEngine(
                    NumberOfSectorsEngine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _minSectors =
                new AttributeEngine(
                    Attributes.minSectors,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                new TypedefTypeEngine(
                    NumberOfSectorsEngine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _maxSectors =
                new AttributeEngine(
                    Attributes.maxSectors,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                new TypedefTypeEngine(
                    TrafficSecurityFactorEngine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _trafficSecurityFactor =
                new AttributeEngine(
                    Attributes.trafficSecurityFactor,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // The enum attribute uses ShiftOverloadTechnique's own engine instance.
            defaultEngine =
                new EnumTypeEngine(
                    ShiftOverloadTechnique.Engine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _shiftOverloadTechnique =
                new AttributeEngine(
                    Attributes.shiftOverloadTechnique,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns an instance in its default state: null arrays and enum, and all four ints
         * flagged undefined.
         */
        @Override
        public CostModifier create()
        {
            return new CostModifier();
        }

        /**
         * These fields are assigned only in initialise and stay null until then; every
         * CostModifier operation reads them through Engine.instance.
         */
        public AttributeEngine<Attributes> _forbiddenConfigs;

        public AttributeEngine<Attributes> _forcedConfigs;

        public AttributeEngine<Attributes> _forbiddenSectors;

        public AttributeEngine<Attributes> _forcedSectors;

        public AttributeEngine<Attributes> _forbiddenActTvs;

        public AttributeEngine<Attributes> _forcedActTvs;

        public AttributeEngine<Attributes> _minNrIntervalForSmoothing;

        public AttributeEngine<Attributes> _minSectors;

        public AttributeEngine<Attributes> _maxSectors;

        public AttributeEngine<Attributes> _trafficSecurityFactor;

        public AttributeEngine<Attributes> _shiftOverloadTechnique;
    }
}
