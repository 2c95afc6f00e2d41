/*
 * Holds one allocation record made of two arrays of AllocationPeriod, an AirspaceHeader named rsa,
 * a UnitHeader lead AMC and an AupCategory, and gives it model-object behaviour: equality, deep
 * copy, validation and delta computation. Each of these operations walks the five attributes in
 * the same fixed order and hands every attribute to its own AttributeEngine held by the singleton
 * Engine.instance. The public entry points (equals, copy, validate, delta) create a context for
 * the IEM exchange model type and pass it down, so nested objects share one context per call.
 * Validation and delta record visited objects in that context, so an object reached twice reuses
 * its first result.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.env.AupCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RsaAllocationInfo implements ModelClass
{

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared against the other object's typeId in delta to detect a type
     * mismatch, and used in deltaAttributes as the key for looking up a delta policy.
     */
    public static final String TYPE_ID = "_ciam_RsaAllocationInfo";
    /**
     * Each field is read and written only through its matching AttributeEngine in Engine.instance
     * when comparing, copying, validating or diffing.
     */
    private AllocationPeriod[] _allocationPeriods;
    private AllocationPeriod[] _availablePeriods;
    private AirspaceHeader _rsa;
    private UnitHeader _leadAmc;
    private AupCategory _aupCategory;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity, so two distinct but equal records count as
     * different delta identities.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return this.typeId();
    }

    public void setAllocationPeriods(AllocationPeriod[] _allocationPeriods)
    {
        this._allocationPeriods = _allocationPeriods;
    }

    public AllocationPeriod[] getAllocationPeriods()
    {
        return this._allocationPeriods;
    }

    public void setAvailablePeriods(AllocationPeriod[] _availablePeriods)
    {
        this._availablePeriods = _availablePeriods;
    }

    public AllocationPeriod[] getAvailablePeriods()
    {
        return this._availablePeriods;
    }

    public void setRsa(AirspaceHeader _rsa)
    {
        this._rsa = _rsa;
    }

    public AirspaceHeader getRsa()
    {
        return this._rsa;
    }

    public void setLeadAmc(UnitHeader _leadAmc)
    {
        this._leadAmc = _leadAmc;
    }

    public UnitHeader getLeadAmc()
    {
        return this._leadAmc;
    }

    public void setAupCategory(AupCategory _aupCategory)
    {
        this._aupCategory = _aupCategory;
    }

    public AupCategory getAupCategory()
    {
        return this._aupCategory;
    }

    /**
     * Returns the same value for every instance, so objects that deepEquals treats as equal always
     * share a hash code whatever their attributes hold.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments reach the attribute comparison; anything else, including
     * null, gives false before any engine is touched.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
        }
        return false;
    }
    /**
     * Version 24.0.0, used as the default by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
            {
                24, 0, 0
            });

    /**
     * Chains through validate(role, version), which builds a ValidateContext with
     * ValidationContext.DEFAULT, and then into validate(context, version).
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the other convenience overloads this one is not final, so a subclass may change how
     * the default version is applied.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh DeltaContext per call means visited pairs from earlier delta calls are not reused.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * The returned object is built by deepCopy, so attribute values go through their engines
     * rather than being assigned directly.
     */
    @Override
    public RsaAllocationInfo copy()
    {
        return this.deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once; otherwise the other object must be an
     * RsaAllocationInfo and all five attributes must match. The && chain stops at the first
     * difference, so two records that differ only in aupCategory run five engine comparisons,
     * while a difference in allocationPeriods runs only one.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && (o instanceof RsaAllocationInfo))
        {
            RsaAllocationInfo that = (RsaAllocationInfo) o;
            equals = Engine.instance._allocationPeriods.deepEquals(_allocationPeriods, that._allocationPeriods, context)
                    && Engine.instance._availablePeriods.deepEquals(_availablePeriods, that._availablePeriods, context)
                    && Engine.instance._rsa.deepEquals(_rsa, that._rsa, context)
                    && Engine.instance._leadAmc.deepEquals(_leadAmc, that._leadAmc, context)
                    && Engine.instance._aupCategory.deepEquals(_aupCategory, that._aupCategory, context);
        }
        return equals;
    }

    /**
     * The object is marked visited before its attributes are validated, so a nested reference back
     * to this object is answered from the context instead of starting validation again; the result
     * is then stored so later visits return the same error object.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level error, created only when the version is unsupported, with the
     * per-attribute errors. Because isSupportedBy returns true for every version, the class-level
     * error stays null here. The null element errors and null extra-error map mean that
     * ClassTypeEngine.add only receives the type id and attribute errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null and is threaded through AttributeEngine.add once per attribute, in
     * field order, so errors appear in the same order as the fields.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._allocationPeriods.validate(_allocationPeriods, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._availablePeriods.validate(_availablePeriods, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._rsa.validate(_rsa, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._leadAmc.validate(_leadAmc, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aupCategory.validate(_aupCategory, context, version));
        return errors;
    }

    /**
     * The same CopyContext is passed to every attribute engine, so nested objects are copied
     * within one shared context.
     */
    @Override
    public RsaAllocationInfo deepCopy(final CopyContext context)
    {
        RsaAllocationInfo copy = new RsaAllocationInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each engine returns Object, so the result is cast back to the field's declared type before
     * it is stored on the copy.
     */
    protected void deepCopyAttributes(RsaAllocationInfo copy, CopyContext context)
    {
        copy._allocationPeriods = (AllocationPeriod[]) Engine.instance._allocationPeriods.deepCopy(_allocationPeriods, context);
        copy._availablePeriods = (AllocationPeriod[]) Engine.instance._availablePeriods.deepCopy(_availablePeriods, context);
        copy._rsa = (AirspaceHeader) Engine.instance._rsa.deepCopy(_rsa, context);
        copy._leadAmc = (UnitHeader) Engine.instance._leadAmc.deepCopy(_leadAmc, context);
        copy._aupCategory = (AupCategory) Engine.instance._aupCategory.deepCopy(_aupCategory, context);
    }

    /**
     * Produces one of four outcomes: a cached delta for a pair already seen, a null delta when the
     * other object is null, a type id delta when the type ids differ, or a list of attribute
     * deltas. A null return means the two same-typed objects showed no attribute differences.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and the other object, not this object alone, is the visited key,
        // so comparing this object against a different partner is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                // The cast relies on matching type ids; attribute deltas are wrapped only when at
                // least one attribute reported a difference.
                RsaAllocationInfo that = (RsaAllocationInfo) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size because ClassTypeDelta
                    // stores attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.
                            size()];
                    attributeDeltaList.
                            toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are recorded as details for the visited pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     *
     * @param that the object to compare with
     * @param context the context to evaluate the modification against
     * @return a list of attribute deltas, or null if there was none
     */
    protected List<AttributeDelta> deltaAttributes(RsaAllocationInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._allocationPeriods.delta(_allocationPeriods, that._allocationPeriods, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._availablePeriods.delta(_availablePeriods, that._availablePeriods, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._rsa.delta(_rsa, that._rsa, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._leadAmc.delta(_leadAmc, that._leadAmc, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, context));
        } else
        {
            if (classPolicy.containsAttribute(Attributes.allocationPeriods))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allocationPeriods);
                deltas = AttributeEngine.add(deltas, Engine.instance._allocationPeriods.delta(_allocationPeriods, that._allocationPeriods, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.availablePeriods))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.availablePeriods);
                deltas = AttributeEngine.add(deltas, Engine.instance._availablePeriods.delta(_availablePeriods, that._availablePeriods, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.rsa))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsa);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsa.delta(_rsa, that._rsa, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.leadAmc))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.leadAmc);
                deltas = AttributeEngine.add(deltas, Engine.instance._leadAmc.delta(_leadAmc, that._leadAmc, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aupCategory))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupCategory);
                deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * The constants name the attributes; they are used both as the keys looked up in a
     * ClassDeltaPolicy and as the identity passed to each AttributeEngine.
     */
    public enum Attributes implements Versioned
    {

        allocationPeriods,
        availablePeriods,
        rsa,
        leadAmc,
        aupCategory;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Always true, so validateClass never attaches an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton metadata for this class. Its attribute engine fields are public and are assigned
     * only in initialise, so they stay null until initialise has run, and every instance method of
     * the outer class depends on them.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(RsaAllocationInfo.class, false, false);
        public AttributeEngine<Attributes> _allocationPeriods;
        public AttributeEngine<Attributes> _availablePeriods;
        public AttributeEngine<Attributes> _rsa;
        public AttributeEngine<Attributes> _leadAmc;
        public AttributeEngine<Attributes> _aupCategory;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast adapts the wildcard type to the constructor of ClassEngine.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The base engine is initialised first, before any attribute engine is built.
            super.initialise();
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine_1;
            // The two period arrays use an array engine whose element engine is the class engine
            // of AllocationPeriod, so each element is handled by AllocationPeriod's own engine.
            defaultEngine_1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AllocationPeriod.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_1;
            contextualEngines_1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_1;
            contextualOptionality_1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _allocationPeriods = new AttributeEngine(Attributes.allocationPeriods, true, defaultEngine_1, contextualEngines_1, contextualOptionality_1, affectingContexts);
            TypeEngine defaultEngine_2;
            defaultEngine_2 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AllocationPeriod.Engine.instance));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_2;
            contextualEngines_2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_2;
            contextualOptionality_2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _availablePeriods = new AttributeEngine(Attributes.availablePeriods, true, defaultEngine_2, contextualEngines_2, contextualOptionality_2, affectingContexts);
            TypeEngine defaultEngine_3;
            // The rsa and leadAmc attributes delegate to the class engines of AirspaceHeader and
            // UnitHeader.
            defaultEngine_3 = new ClassTypeEngine(AirspaceHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_3;
            contextualEngines_3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_3;
            contextualOptionality_3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _rsa = new AttributeEngine(Attributes.rsa, true, defaultEngine_3, contextualEngines_3, contextualOptionality_3, affectingContexts);
            TypeEngine defaultEngine_4;
            defaultEngine_4 = new ClassTypeEngine(UnitHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_4;
            contextualEngines_4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_4;
            contextualOptionality_4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _leadAmc = new AttributeEngine(Attributes.leadAmc, true, defaultEngine_4, contextualEngines_4, contextualOptionality_4, affectingContexts);
            TypeEngine defaultEngine_5;
            // The category uses an enum engine built on AupCategory's engine, not a class engine.
            defaultEngine_5 = new EnumTypeEngine(AupCategory.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_5;
            contextualEngines_5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_5;
            contextualOptionality_5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aupCategory = new AttributeEngine(Attributes.aupCategory, true, defaultEngine_5, contextualEngines_5, contextualOptionality_5, affectingContexts);

        }

        @Override
        public RsaAllocationInfo create()
        {
            return new RsaAllocationInfo();
        }
    }
}
