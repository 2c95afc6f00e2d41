/*
 * AupState extends EnvObjectState with an AMC unit header, a group id string and five arrays of
 * RSA and CDR allocations. The static Engine singleton holds one AttributeEngine per attribute,
 * and these do the per-attribute work. Equality, validation, deep copy and delta each call the
 * superclass step first, then walk the seven attributes in the same fixed order through those
 * engines. Validation and delta record visited objects or object pairs in their context, so a
 * repeated reference reuses the stored result instead of being computed again. The instance
 * methods read fields that Engine.initialise assigns, so they need initialise to have run, or the
 * null engine fields throw NullPointerException.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AupState extends EnvObjectState
{

    /**
     * Fixed at 1, so changing it makes instances serialized earlier fail to deserialize against
     * this class.
     */
    private static final long serialVersionUID = 1L;

    // -------- CONSTANTS --------

    public final static String TYPE_ID = "_ciam_AupState";

    // -------- ATTRIBUTES --------

    private UnitHeader _amcId;
    private String _aupGroupId;
    /**
     * Any of these arrays may be null, since nothing here allocates them; the setters keep the
     * caller's array reference, so later writes to that array show through this object.
     */
    private RsaAllocation[] _rsas;
    private RsaAllocation[] _implicitRsas;
    private CdrAllocation[] _manualCdrs;
    private CdrAllocation[] _implicitCdrs;
    private CdrAllocation[] _mergedCdrs;


    // -------- INSTANCE OPERATIONS --------


    @Override
    public String typeId()
    {
        // This constant is also the key under which deltaAttributes looks up a ClassDeltaPolicy,
        // and delta compares it with the other object's type id before comparing attributes.
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // Identifies the object for delta purposes by the instance itself rather than by any
        // attribute value.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Both AupState and its direct superclass map to this type's id, and any other invoker
        // class is resolved by the superclass; for example typeId(EnvObjectState.class) on an
        // AupState yields "_ciam_AupState".
        return (invokerClass==AupState.class ||
           invokerClass==AupState.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }


    /**
     * The amcId of the AupState.
     * @param amcId The amcId to set.
     */
    public void setAmcId(UnitHeader amcId)
    {
        // Stored as given with no null check, as in every setter here; validation is the place
        // where missing or bad values are reported.
        this._amcId = amcId;
    }

    /**
     * @return Returns the amcId.
     */
    public UnitHeader getAmcId()
    {
        return _amcId;
    }

    /**
     * The aupGroupId of the AupState.
     * @param aupGroupId The aupGroupId to set.
     */
    public void setAupGroupId(String aupGroupId)
    {
        this._aupGroupId = aupGroupId;
    }

    /**
     * @return Returns the aupGroupId.
     */
    public String getAupGroupId()
    {
        return _aupGroupId;
    }

    /**
     * The rsas of the AupState.
     * @param rsas The rsas to set.
     */
    public void setRsas(RsaAllocation[] rsas)
    {
        // The array reference itself is kept, not a copy, so use copy() when an independent
        // snapshot is needed.
        this._rsas = rsas;
    }

    /**
     * @return Returns the rsas.
     */
    public RsaAllocation[] getRsas()
    {
        return _rsas;
    }

    /**
     * The implicitRsas of the AupState.
     * @param implicitRsas The implicitRsas to set.
     */
    public void setImplicitRsas(RsaAllocation[] implicitRsas)
    {
        this._implicitRsas = implicitRsas;
    }

    /**
     * @return Returns the implicitRsas.
     */
    public RsaAllocation[] getImplicitRsas()
    {
        return _implicitRsas;
    }

    /**
     * The manualCdrs of the AupState.
     * @param manualCdrs The manualCdrs to set.
     */
    public void setManualCdrs(CdrAllocation[] manualCdrs)
    {
        this._manualCdrs = manualCdrs;
    }

    /**
     * @return Returns the manualCdrs.
     */
    public CdrAllocation[] getManualCdrs()
    {
        return _manualCdrs;
    }

    /**
     * The implicitCdrs of the AupState.
     * @param implicitCdrs The implicitCdrs to set.
     */
    public void setImplicitCdrs(CdrAllocation[] implicitCdrs)
    {
        this._implicitCdrs = implicitCdrs;
    }

    /**
     * @return Returns the implicitCdrs.
     */
    public CdrAllocation[] getImplicitCdrs()
    {
        return _implicitCdrs;
    }

    /**
     * The mergedCdrs of the AupState.
     * @param mergedCdrs The mergedCdrs to set.
     */
    public void setMergedCdrs(CdrAllocation[] mergedCdrs)
    {
        this._mergedCdrs = mergedCdrs;
    }

    /**
     * @return Returns the mergedCdrs.
     */
    public CdrAllocation[] getMergedCdrs()
    {
        return _mergedCdrs;
    }



    public int hashCode()
    {
        // The code comes only from the inherited state, so two instances that differ only in the
        // seven attributes declared here get the same hash code.
        int code = super.hashCode();
        return code;
    }

    public AupState copy()
    {
        // Uses a fresh IEM copy context, so shared references inside this object are copied within
        // one context; the cast always holds because deepCopy builds an AupState.
        return (AupState) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise the superclass comparison runs before the
        // instanceof test, and the && chain stops at the first attribute whose engine reports a
        // difference.
        boolean equals = this==o;
        if (!equals && super.deepEquals(o, context) && (o instanceof AupState))
        {
            AupState that = (AupState) o;

            equals =
                Engine.instance._amcId.deepEquals(this._amcId, that._amcId, context) &&
                Engine.instance._aupGroupId.deepEquals(this._aupGroupId, that._aupGroupId, context) &&
                Engine.instance._rsas.deepEquals(this._rsas, that._rsas, context) &&
                Engine.instance._implicitRsas.deepEquals(this._implicitRsas, that._implicitRsas, context) &&
                Engine.instance._manualCdrs.deepEquals(this._manualCdrs, that._manualCdrs, context) &&
                Engine.instance._implicitCdrs.deepEquals(this._implicitCdrs, that._implicitCdrs, context) &&
                Engine.instance._mergedCdrs.deepEquals(this._mergedCdrs, that._mergedCdrs, context);
        }
        return equals;
    }



    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit in the same context returns the error stored for this object, so an
        // object reachable along several paths is validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so if the attribute walk leads back to
            // this object the recursion takes the branch above instead of looping.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Starts from the inherited error and then merges in this class's attribute errors under
        // its own type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        // Nothing here produces element-level or grouped errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Begins as null and is threaded through AttributeEngine.add once per attribute, in
        // declaration order, each engine validating its value against the given NM version.
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._amcId.validate(this._amcId, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._aupGroupId.validate(this._aupGroupId, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._rsas.validate(this._rsas, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._implicitRsas.validate(this._implicitRsas, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._manualCdrs.validate(this._manualCdrs, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._implicitCdrs.validate(this._implicitCdrs, context, version));

        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,
                Engine.instance._mergedCdrs.validate(this._mergedCdrs, context, version));

        return attributeValidationErrorList;
    }


    /**
     * Deep copies <code>this</code> and its attributes
     * @return a new <code>AupState</code>
     */
    public AupState deepCopy(CopyContext context) {

        // A new empty instance is filled by deepCopyAttributes; subclasses that override deepCopy
        // can reuse that step for their own instance.
        AupState copy = new AupState();
        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Deep copies the attributes of <code>this</code>
     * @param copy the <code>AupState</code> to which
     *        the attributes are added
     */
    protected void deepCopyAttributes(
            AupState copy, CopyContext context) {

        // Inherited attributes are copied first. Each engine below then copies its value through
        // the same context, so an object shared by two attributes is handled within that one
        // context; each cast matches the type its engine was built for.
        super.deepCopyAttributes(copy, context);

        copy._amcId =
               (UnitHeader) Engine.instance._amcId.deepCopy(this._amcId, context);

        copy._aupGroupId =
               (String) Engine.instance._aupGroupId.deepCopy(this._aupGroupId, context);

        copy._rsas =
               (RsaAllocation[]) Engine.instance._rsas.deepCopy(this._rsas, context);

        copy._implicitRsas =
               (RsaAllocation[]) Engine.instance._implicitRsas.deepCopy(this._implicitRsas, context);

        copy._manualCdrs =
               (CdrAllocation[]) Engine.instance._manualCdrs.deepCopy(this._manualCdrs, context);

        copy._implicitCdrs =
               (CdrAllocation[]) Engine.instance._implicitCdrs.deepCopy(this._implicitCdrs, context);

        copy._mergedCdrs =
               (CdrAllocation[]) Engine.instance._mergedCdrs.deepCopy(this._mergedCdrs, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair of both objects is the cache key, so comparing this object with a different
        // partner is a separate entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any comparison so that a cycle leading back to the same pair stops at
            // the visited branch.
            context.setVisited(identityPair);

            if (o == null) {
                // The other side is null while this side is not, recorded as a null delta with
                // left false and right true.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                // When the type ids differ only the type id change is reported and no attributes
                // are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = null;
                attributeDeltaList = deltaAttributes((AupState) o, context);

                // A null list means no attribute differed, so delta stays null and the method
                // reports no change.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    // The list is copied into an array sized exactly to it, so the delta holds one
                    // entry per differing attribute.
                    AttributeDelta[] deltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(deltas);
                    delta.setAttributeDeltas(deltas);
                }
            }

            // Only non-null results are cached; a pair that showed no difference is marked visited
            // but has no details stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Determines the attribute deltas of <code>this</code> with respect to the attributes
     * of the specified <code>AupState</code>
     * @param that the <code>AupState</code> to be compared with
     * @return a list of attribute deltas or <code>null</code> if no differences found
     */
    protected List<AttributeDelta> deltaAttributes(
        AupState that, DeltaContext context) {

        List<AttributeDelta> attributeDeltaList = null;

        // Inherited attributes are compared first, and their deltas lead the list.
        attributeDeltaList = super.deltaAttributes(that, context);

        // A policy registered under this type's id narrows the comparison; without one, all seven
        // attributes are compared with their engines' default algorithm.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._amcId.delta(this._amcId, that._amcId, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._rsas.delta(this._rsas, that._rsas, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._implicitRsas.delta(this._implicitRsas, that._implicitRsas, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._manualCdrs.delta(this._manualCdrs, that._manualCdrs, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._implicitCdrs.delta(this._implicitCdrs, that._implicitCdrs, context));

            attributeDeltaList =
               AttributeEngine.add(attributeDeltaList, Engine.instance._mergedCdrs.delta(this._mergedCdrs, that._mergedCdrs, context));

        } else {
            // With a policy, an attribute is compared only if the policy lists it, using the
            // algorithm the policy gives for it. For example, a policy naming only rsas and
            // mergedCdrs leaves amcId, aupGroupId, implicitRsas, manualCdrs and implicitCdrs out
            // of the result.
            if (classPolicy.containsAttribute(Attributes.amcId)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.amcId);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._amcId.delta(this._amcId, that._amcId, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.aupGroupId)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aupGroupId);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._aupGroupId.delta(this._aupGroupId, that._aupGroupId, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.rsas)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.rsas);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._rsas.delta(this._rsas, that._rsas, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.implicitRsas)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.implicitRsas);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._implicitRsas.delta(this._implicitRsas, that._implicitRsas, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.manualCdrs)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.manualCdrs);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._manualCdrs.delta(this._manualCdrs, that._manualCdrs, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.implicitCdrs)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.implicitCdrs);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._implicitCdrs.delta(this._implicitCdrs, that._implicitCdrs, a, context));
            }

            if (classPolicy.containsAttribute(Attributes.mergedCdrs)) {
                TypeDeltaAlgorithm a =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.mergedCdrs);
                attributeDeltaList =
                    AttributeEngine.add(attributeDeltaList,
                        Engine.instance._mergedCdrs.delta(this._mergedCdrs, that._mergedCdrs, a, context));
            }

        }

        return attributeDeltaList;
    }

    // -------- ENGINE -----------------
    public enum Attributes implements Versioned
    {
        /**
         * period has no field or attribute engine in this class; the other seven constants each
         * match one field and one engine below.
         */
        period,
        amcId,
        aupGroupId,
        rsas,
        implicitRsas,
        manualCdrs,
        implicitCdrs,
        mergedCdrs;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every constant reports support for any NM version, so no attribute is filtered out
            // by version.
            return true;
        }


    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The type as a whole reports support for any NM version.
        return true;
    }


    public static class Engine extends EnvObjectState.Engine
    {
        /**
         * Built once when the class is initialised, describing AupState as neither abstract nor
         * final; every instance method reaches its attribute engines through this one object.
         */
        public static final Engine instance = new Engine(AupState.class, false, false);

        /**
         * Public and assigned in initialise rather than in the constructor, so they are null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _amcId;
        public AttributeEngine<Attributes> _aupGroupId;
        public AttributeEngine<Attributes> _rsas;
        public AttributeEngine<Attributes> _implicitRsas;
        public AttributeEngine<Attributes> _manualCdrs;
        public AttributeEngine<Attributes> _implicitCdrs;
        public AttributeEngine<Attributes> _mergedCdrs;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass engines are set up first so that inherited attributes are ready
            // before this type's attributes.
            super.initialise();

            // One set is passed to all seven attribute engines, so whatever one engine records in
            // it the others see as well.
            final HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            // Each attribute gets its own new, empty maps, so no contextual engine or optionality
            // override applies and the default engine is used in every validation context.
            defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _amcId =
                new AttributeEngine<Attributes>(
                    Attributes.amcId, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The group id is handled through a typedef engine wrapping AupGroupIdEngine rather
            // than as a bare string.
            defaultEngine = new TypedefTypeEngine(AupGroupIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _aupGroupId =
                new AttributeEngine<Attributes>(
                    Attributes.aupGroupId, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // Each array attribute gets its own ArrayTypeEngine with the same null and false
            // settings; the element engine is RsaAllocation's for the two RSA arrays and
            // CdrAllocation's for the three CDR arrays.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(RsaAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _rsas =
                new AttributeEngine<Attributes>(
                    Attributes.rsas, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(RsaAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _implicitRsas =
                new AttributeEngine<Attributes>(
                    Attributes.implicitRsas, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The three CDR arrays are set up the same way, so manual, implicit and merged CDR
            // lists are validated, copied and compared alike.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _manualCdrs =
                new AttributeEngine<Attributes>(
                    Attributes.manualCdrs, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _implicitCdrs =
                new AttributeEngine<Attributes>(
                    Attributes.implicitCdrs, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CdrAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _mergedCdrs =
                new AttributeEngine<Attributes>(
                    Attributes.mergedCdrs, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
        }

        public AupState create() {
            // The new instance has every attribute declared here null until its setters or a copy
            // fill them.
            return new AupState();
        }
    }
}
