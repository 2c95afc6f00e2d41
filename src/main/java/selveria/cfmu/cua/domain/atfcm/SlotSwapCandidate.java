/*
 * Holds one slot swap candidate as an exchange-model object with four attributes: an IFPL id
 * string, a subject delay and a candidate delay (both DeltaTime), and a TimeHHMM decide-by time.
 * Equality, validation, deep copy and delta each walk these four attributes in a fixed order and
 * hand every attribute to its AttributeEngine in the nested Engine singleton. The short public
 * overloads build an IEM context and a default version and then forward to the overloads that take
 * a context. Validation and delta store their results in the passed context, so a graph that
 * reaches the same object, or the same pair, twice reuses the first result. Every instance method
 * reads Engine.instance fields, so it needs initialise to have assigned them.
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
import selveria.cfmu.cua.domain.IFPLId_DataTypeEngine;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SlotSwapCandidate implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, and used as the key for the class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_SlotSwapCandidate";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity, not any of its attribute values.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Validated through a TypedefTypeEngine that wraps IFPLId_DataTypeEngine, as set up in
     * Engine.initialise.
     */
    private String _ifplId;

    public void setIfplId (String _ifplId)
    {
        this._ifplId = _ifplId;
    }

    public String getIfplId()
    {
        return _ifplId;
    }

    /**
     * Uses the DeltaTime class engine for equality, copy, validation and delta.
     */
    private DeltaTime _subjectDeltaDelay;

    public void setSubjectDeltaDelay (DeltaTime _subjectDeltaDelay)
    {
        this._subjectDeltaDelay = _subjectDeltaDelay;
    }

    public DeltaTime getSubjectDeltaDelay()
    {
        return _subjectDeltaDelay;
    }

    private DeltaTime _candidateDeltaDelay;

    public void setCandidateDeltaDelay (DeltaTime _candidateDeltaDelay)
    {
        this._candidateDeltaDelay = _candidateDeltaDelay;
    }

    public DeltaTime getCandidateDeltaDelay()
    {
        return _candidateDeltaDelay;
    }

    /**
     * Uses the TimeHHMM class engine, wired as the fourth and last attribute.
     */
    private TimeHHMM _swapDecideByTime;

    public void setSwapDecideByTime (TimeHHMM _swapDecideByTime)
    {
        this._swapDecideByTime = _swapDecideByTime;
    }

    public TimeHHMM getSwapDecideByTime()
    {
        return _swapDecideByTime;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with the attribute-based equals: any
     * two equal objects share a hash code.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Null and any object that is not a ComplexModelObject give false; everything else goes to
     * deepEquals with an IEM EqualsContext.
     */
    final public boolean equals (Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Version 24.0.0, used by every validate overload that is not given a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Same as the two-argument form with CURRENT_VERSION.
     */
    final public ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM ValidateContext under ValidationContext.DEFAULT for the given role.
     */
    final public ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role
            ),
            version
        );
    }

    /**
     * Keeps the caller's context but fixes the version to CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts with a fresh IEM DeltaContext, so nothing visited in an earlier comparison carries
     * over.
     */
    final public ClassTypeDelta delta (ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy in a fresh IEM CopyContext.
     */
    public SlotSwapCandidate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals (ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once; any other class, even another ComplexModelObject,
        // stays unequal.
        boolean equals = this == o;
        if (!equals && o instanceof SlotSwapCandidate)
        {
            SlotSwapCandidate that = (SlotSwapCandidate) o;
            // Short-circuit && stops at the first attribute whose engine reports a difference, so
            // later attributes are not compared.
            equals =
                    Engine.instance._ifplId.deepEquals(this._ifplId, that._ifplId, context) &&
                    Engine.instance._subjectDeltaDelay.deepEquals(this._subjectDeltaDelay, that._subjectDeltaDelay, context) &&
                    Engine.instance._candidateDeltaDelay.deepEquals(this._candidateDeltaDelay, that._candidateDeltaDelay, context) &&
                    Engine.instance._swapDecideByTime.deepEquals(this._swapDecideByTime, that._swapDecideByTime, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are cached per object in the context; a repeat visit returns the stored error
        // instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle that leads back here takes the lookup branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for any version here, so this branch never adds an error.
        // Attributes are still validated after it in all cases.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or extra validation errors exist for this class, so both slots are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private  List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and is built up by AttributeEngine.add, one attribute at a time
        // in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._ifplId.validate(_ifplId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subjectDeltaDelay.validate(_subjectDeltaDelay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._candidateDeltaDelay.validate(_candidateDeltaDelay, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._swapDecideByTime.validate(_swapDecideByTime, context, version));
        return errors;
    }

    public SlotSwapCandidate deepCopy (CopyContext context)
    {
        // The new instance starts empty, and every attribute is then set from the matching
        // engine's deep copy.
        SlotSwapCandidate copy = new SlotSwapCandidate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes (SlotSwapCandidate copy, CopyContext context)
    {
        // Each cast relies on the attribute engine returning the same type it was given: String,
        // DeltaTime or TimeHHMM.
        copy._ifplId = (String) Engine.instance._ifplId.deepCopy(this._ifplId, context);
        copy._subjectDeltaDelay = (DeltaTime) Engine.instance._subjectDeltaDelay.deepCopy(this._subjectDeltaDelay, context);
        copy._candidateDeltaDelay = (DeltaTime) Engine.instance._candidateDeltaDelay.deepCopy(this._candidateDeltaDelay, context);
        copy._swapDecideByTime = (TimeHHMM) Engine.instance._swapDecideByTime.deepCopy(this._swapDecideByTime, context);
    }

    public ClassTypeDelta delta (ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The cache key is the ordered pair (this, o), so comparing a with b is cached apart from
        // comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other side gives only a null delta: left false for this side, right true for
            // the missing side.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(false);
                nullDelta.setRight(true);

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
                // The cast relies on the matching type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotSwapCandidate) o, context);
                // A null list means no attribute delta was produced, so the method returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; the pair is marked visited in
            // either case.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes (SlotSwapCandidate that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy for this class, all four attributes are compared with their default
        // algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(SlotSwapCandidate.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._subjectDeltaDelay.delta(this._subjectDeltaDelay, that._subjectDeltaDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._candidateDeltaDelay.delta(this._candidateDeltaDelay, that._candidateDeltaDelay, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._swapDecideByTime.delta(this._swapDecideByTime, that._swapDecideByTime, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm. For example, a policy naming only swapDecideByTime yields at most one
            // attribute delta.
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.ifplId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(this._ifplId, that._ifplId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subjectDeltaDelay))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subjectDeltaDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._subjectDeltaDelay.delta(this._subjectDeltaDelay, that._subjectDeltaDelay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.candidateDeltaDelay))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.candidateDeltaDelay);
                deltas = AttributeEngine.add(deltas, Engine.instance._candidateDeltaDelay.delta(this._candidateDeltaDelay, that._candidateDeltaDelay, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.swapDecideByTime))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapDecideByTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._swapDecideByTime.delta(this._swapDecideByTime, that._swapDecideByTime, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Names the four attributes for policy lookups and as the keys of the attribute engines.
     */
    public enum Attributes implements Versioned
    {
        ifplId,
        subjectDeltaDelay,
        candidateDeltaDelay,
        swapDecideByTime;

        /**
         * Every attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The class is supported in every version, so validateClass never sets the unsupported-version
     * error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

     /**
      * Holds one AttributeEngine per attribute; the SlotSwapCandidate methods reach them through
      * the static instance.
      */
     public static class Engine extends ClassEngine
     {
         /**
          * Created as neither abstract nor final.
          */
         public static final Engine instance = new Engine(SlotSwapCandidate.class, false, false);
         public AttributeEngine<Attributes> _ifplId;
         public AttributeEngine<Attributes> _subjectDeltaDelay;
         public AttributeEngine<Attributes> _candidateDeltaDelay;
         public AttributeEngine<Attributes> _swapDecideByTime;

         protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
         {
             // The raw cast only widens Class<?> for the superclass constructor.
             super((Class) type, isAbstract, isFinal);
         }

         protected void initialise()
         {
             super.initialise();
             // One affecting-contexts set is shared by all four attribute engines, while each
             // attribute gets new, empty contextual maps, so no context-specific engine or
             // presence override is registered.
             HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
             TypeEngine defaultEngine;
             Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
             Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
             defaultEngine = new TypedefTypeEngine(IFPLId_DataTypeEngine.instance);
             contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
             contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();                _ifplId =
                        new AttributeEngine<Attributes>(
                            Attributes.ifplId,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts
                );
             // Both delay attributes get their own ClassTypeEngine wrapper around the shared
             // DeltaTime engine instance.
             defaultEngine = new ClassTypeEngine(DeltaTime.Engine.instance);
             contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
             contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();                _subjectDeltaDelay =
                        new AttributeEngine<Attributes>(
                            Attributes.subjectDeltaDelay,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts
                );
             defaultEngine = new ClassTypeEngine(DeltaTime.Engine.instance);
             contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
             contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();                _candidateDeltaDelay =
                        new AttributeEngine<Attributes>(
                            Attributes.candidateDeltaDelay,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts
                );
             // The decide-by time is wired last, in the same order as the fields and the enum.
             defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
             contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
             contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();                _swapDecideByTime =
                        new AttributeEngine<Attributes>(
                            Attributes.swapDecideByTime,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts
                );
         }

         /**
          * Returns an empty candidate whose four attributes are all null.
          */
         public SlotSwapCandidate create()
         {
             return new SlotSwapCandidate();
         }
     }
}
