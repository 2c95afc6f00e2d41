/*
 * Models an EAup object that adds four allocation arrays to what AbstractEAup holds: two arrays of
 * EAupRsaAllocation and two of EAupCdrAllocation. Deep equality, validation, deep copy and delta
 * each run the superclass step first and then pass each array through its own AttributeEngine on
 * the singleton Engine.instance. Validation and delta record results in their context, keyed by
 * the object or by an identity pair, so an object met again in the same pass returns the recorded
 * result instead of being walked again. The attribute engines are only assigned in
 * Engine.initialise, so that must have run before any of these methods read them.
 */
package selveria.cfmu.airspace.iem.fua;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EAup
    extends AbstractEAup
{
    private static final long    serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String   TYPE_ID         = "airspace_fua_EAup";
    /**
     * The setters store the caller's array itself and the getters return the stored reference, so
     * changes made through either are shared with this object.
     */
    private EAupRsaAllocation[] _level1RsaAllocations;
    private EAupRsaAllocation[] _aupRsaAllocations;
    private EAupCdrAllocation[] _cdr01Closures;
    private EAupCdrAllocation[] _cdr2Openings;


    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The delta identity is this instance itself, not a key built from attribute values.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Resolves the type id for a given invoker class. Both EAup and its direct superclass
     * AbstractEAup map to this class's TYPE_ID, so typeId(AbstractEAup.class) on an EAup gives
     * "airspace_fua_EAup". Any other class is passed to the superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == EAup.class
            || invokerClass == EAup.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Attribute keys for this type. The last four constants are passed to the per-attribute
     * engines in Engine.initialise and used to query the ClassDeltaPolicy in deltaAttributes.
     * Every constant reports support for every NMVersion.
     */
    public enum Attributes
        implements Versioned
    {
        summary,
        chainDate,
        level1RsaAllocations,
        aupRsaAllocations,
        cdr01Closures,
        cdr2Openings;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every NMVersion supports this class, whatever version is passed.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    public void setLevel1RsaAllocations(EAupRsaAllocation[] _level1RsaAllocations)
    {
        this._level1RsaAllocations = _level1RsaAllocations;
    }

    public EAupRsaAllocation[] getLevel1RsaAllocations()
    {
        return _level1RsaAllocations;
    }

    public void setAupRsaAllocations(EAupRsaAllocation[] _aupRsaAllocations)
    {
        this._aupRsaAllocations = _aupRsaAllocations;
    }

    public EAupRsaAllocation[] getAupRsaAllocations()
    {
        return _aupRsaAllocations;
    }

    public void setCdr01Closures(EAupCdrAllocation[] _cdr01Closures)
    {
        this._cdr01Closures = _cdr01Closures;
    }

    public EAupCdrAllocation[] getCdr01Closures()
    {
        return _cdr01Closures;
    }

    public void setCdr2Openings(EAupCdrAllocation[] _cdr2Openings)
    {
        this._cdr2Openings = _cdr2Openings;
    }

    public EAupCdrAllocation[] getCdr2Openings()
    {
        return _cdr2Openings;
    }

    /**
     * The hash comes only from the superclass. The four allocation arrays are not mixed in, so two
     * EAups that differ only in their allocations hash the same.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model on each call, so nothing is shared
     * with any other copy operation.
     */
    public EAup copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference to the same object is equal at once, without calling super. Otherwise
     * super.deepEquals must pass, o must be an EAup, and all four arrays must match in field
     * order. The && chain stops at the first mismatch. If super passes but o is not an EAup, the
     * result stays false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals &&
            super.deepEquals(o,
                             context))
        {
            if (o instanceof EAup)
            {
                EAup that = (EAup)o;
                equals =
                        Engine.instance._level1RsaAllocations.deepEquals(this._level1RsaAllocations,
                                                                         that._level1RsaAllocations,
                                                                         context) &&
                        Engine.instance._aupRsaAllocations.deepEquals(this._aupRsaAllocations,
                                                                      that._aupRsaAllocations,
                                                                      context) &&
                        Engine.instance._cdr01Closures.deepEquals(this._cdr01Closures,
                                                                  that._cdr01Closures,
                                                                  context) &&
                        Engine.instance._cdr2Openings.deepEquals(this._cdr2Openings,
                                                                 that._cdr2Openings,
                                                                 context);
            }
        }
        return equals;
    }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The visited check stops repeated or cyclic validation of the same object within one
    // ValidateContext.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so re-entering it during its own
      // validation takes the first branch. The details are only stored after validateClass
      // returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

    /**
     * Merges the superclass error and this class's attribute errors under this type id. No
     * element-level strings or named error lists are produced, so null is passed for both.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context,
                                                             version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and is built up by AttributeEngine.add. All four arrays are validated in
        // every call, even after an earlier one reports errors.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._level1RsaAllocations.validate(this._level1RsaAllocations,
                                                                                    context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._aupRsaAllocations.validate(this._aupRsaAllocations,
                                                                                 context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._cdr01Closures.validate(this._cdr01Closures,
                                                                             context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._cdr2Openings.validate(this._cdr2Openings,
                                                                            context, version));
        return errors;
    }

    public EAup deepCopy(CopyContext context)
    {
        // The copy starts empty and is filled by deepCopyAttributes. A subclass would override
        // both methods to create its own type.
        EAup copy = new EAup();
        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    protected void deepCopyAttributes(EAup copy,
                                      CopyContext context)
    {
        // Inherited attributes are copied first. Each array is then copied through its attribute
        // engine with the same context and cast back to the array type.
        super.deepCopyAttributes(copy,
                                 context);
        copy._level1RsaAllocations = (EAupRsaAllocation[]) Engine.instance._level1RsaAllocations.deepCopy(this._level1RsaAllocations,
                                                                                    context);
        copy._aupRsaAllocations = (EAupRsaAllocation[]) Engine.instance._aupRsaAllocations.deepCopy(this._aupRsaAllocations,
                                                                              context);
        copy._cdr01Closures = (EAupCdrAllocation[]) Engine.instance._cdr01Closures.deepCopy(this._cdr01Closures,
                                                                      context);
        copy._cdr2Openings = (EAupCdrAllocation[]) Engine.instance._cdr2Openings.deepCopy(this._cdr2Openings,
                                                                    context);
    }

    /**
     * Returns null when there is no difference, or otherwise a ClassTypeDelta of one of three
     * kinds. A null o gives a null delta with left FALSE and right TRUE. A different type id gives
     * a type-id delta; for example, comparing against an EAupCdrAllocation gives left
     * "airspace_fua_EAup" and right "airspace_fua_EAupCdrAllocation". A matching type gives a
     * delta listing the attribute deltas.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visited key, so the same object compared against two different
        // objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                       o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before recursing into the attributes, so a cycle that reaches the
            // same pair again stops at the first branch.
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is valid because the type ids matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EAup)o,
                                                                          context);
                // A null list means no attribute differed. The delta then stays null and nothing
                // is recorded for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized exactly to the list, so toArray fills it in place and
                    // returns no new array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }
        return delta;
    }

    /**
     * Collects the superclass attribute deltas first, then the deltas for the four arrays. If no
     * policy is registered under TYPE_ID, all four are compared with the engines' default
     * algorithm. If a policy exists, only the attributes it lists are compared, each using the
     * algorithm the policy gives for it; an unlisted array produces no delta even when it differs.
     */
    protected List<AttributeDelta> deltaAttributes(EAup that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that,
                                                            context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._level1RsaAllocations.delta(this._level1RsaAllocations,
                                                                                     that._level1RsaAllocations,
                                                                                     context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._aupRsaAllocations.delta(this._aupRsaAllocations,
                                                                                  that._aupRsaAllocations,
                                                                                  context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._cdr01Closures.delta(this._cdr01Closures,
                                                                              that._cdr01Closures,
                                                                              context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._cdr2Openings.delta(this._cdr2Openings,
                                                                             that._cdr2Openings,
                                                                             context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.level1RsaAllocations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level1RsaAllocations);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._level1RsaAllocations.delta(this._level1RsaAllocations,
                                                                                         that._level1RsaAllocations,
                                                                                         algorithm,
                                                                                         context));
            }
            if (classPolicy.containsAttribute(Attributes.aupRsaAllocations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupRsaAllocations);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._aupRsaAllocations.delta(this._aupRsaAllocations,
                                                                                      that._aupRsaAllocations,
                                                                                      algorithm,
                                                                                      context));
            }
            if (classPolicy.containsAttribute(Attributes.cdr01Closures))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdr01Closures);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._cdr01Closures.delta(this._cdr01Closures,
                                                                                  that._cdr01Closures,
                                                                                  algorithm,
                                                                                  context));
            }
            if (classPolicy.containsAttribute(Attributes.cdr2Openings))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdr2Openings);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._cdr2Openings.delta(this._cdr2Openings,
                                                                                 that._cdr2Openings,
                                                                                 algorithm,
                                                                                 context));
            }
        }
        return deltas;
    }

    /**
     * Holds the per-attribute engines for EAup and creates new instances. The single shared
     * instance is built when the class loads, as neither abstract nor final.
     */
    public static class Engine
        extends AbstractEAup.Engine
    {
        public static final Engine instance = new Engine(EAup.class,
                                                         false,
                                                         false);
        /**
         * These public fields are null until initialise runs.
         */
        public  AttributeEngine<Attributes> _level1RsaAllocations;
        public  AttributeEngine<Attributes> _aupRsaAllocations;
        public  AttributeEngine<Attributes> _cdr01Closures;
        public  AttributeEngine<Attributes> _cdr2Openings;


        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }

        /**
         * Runs the superclass set-up first, then builds one AttributeEngine per array in enum
         * order. One affectingContexts set is shared by all four engines. Each engine gets its own
         * freshly built element engine and its own empty maps of context-specific engines and
         * optionality, so no context overrides the defaults.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Each element is handled through a ClassTypeEngine that wraps EAupRsaAllocation's
            // shared engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                           null,
                                                           false,
                                                           false,
                                                           false,
                                                           false,
                                                           new ClassTypeEngine(EAupRsaAllocation.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _level1RsaAllocations = new AttributeEngine<Attributes>(Attributes.level1RsaAllocations,
                                                                    true,
                                                                    defaultEngine,
                                                                    contextualEngines,
                                                                    contextualOptionality,
                                                                    affectingContexts);
            // A new array engine is built here instead of reusing the previous one, so each
            // attribute owns its own engine.
            defaultEngine = new ArrayTypeEngine(null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new ClassTypeEngine(EAupRsaAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _aupRsaAllocations = new AttributeEngine<Attributes>(Attributes.aupRsaAllocations,
                                                                 true,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
            // The two CDR arrays use EAupCdrAllocation's shared engine for their elements.
            defaultEngine = new ArrayTypeEngine(null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new ClassTypeEngine(EAupCdrAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _cdr01Closures = new AttributeEngine<Attributes>(Attributes.cdr01Closures,
                                                             true,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);
            defaultEngine = new ArrayTypeEngine(null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new ClassTypeEngine(EAupCdrAllocation.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _cdr2Openings = new AttributeEngine<Attributes>(Attributes.cdr2Openings,
                                                            true,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);
        }

        /**
         * Returns an empty EAup, with all four arrays unset.
         */
        public EAup create()
        {
            return new EAup();
        }
    }
}
