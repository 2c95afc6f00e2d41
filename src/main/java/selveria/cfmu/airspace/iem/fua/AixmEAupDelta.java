/*
 * AixmEAupDelta carries six optional string attributes on top of the ones inherited from
 * AbstractEAupDelta, and connects them to a model engine that handles equality, copying,
 * validation and difference computation. Each of these operations first calls the superclass and
 * then runs, in a fixed order, the per-attribute AttributeEngine for each field, held by the
 * singleton Engine.instance. validate and delta record their results in the context they receive,
 * keyed by the object or by an identity pair, so an object graph that is shared or cyclic is
 * processed once per object. Engine.initialise builds the six attribute engines; the Engine fields
 * stay null until it has run, and every operation here reads them.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * Instances hold no state beyond the inherited attributes and the six string fields below, and
 * every field may be null; each field has no default and stays null until its setter is called or
 * deepCopyAttributes fills it.
 */
public class AixmEAupDelta extends AbstractEAupDelta
{
    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
    * Identifier for AixmEAupDelta
    **/
    public final static String TYPE_ID = "airspace_fua_AixmEAupDelta";

    /**
     * Field _commonCDROpeningsClosures
     **/
    private String _commonCDROpeningsClosures;
    /**
     * Field _eaup1OnlyCDROpeningsClosures
     **/
    private String _eaup1OnlyCDROpeningsClosures;
    /**
     * Field _eaup2OnlyCDROpeningsClosures
     **/
    private String _eaup2OnlyCDROpeningsClosures;
    /**
     * Field _commonRSAAllocations
     **/
    private String _commonRSAAllocations;
    /**
     * Field _eaup1OnlyRSAAllocations
     **/
    private String _eaup1OnlyRSAAllocations;
    /**
     * Field _eaup2OnlyRSAAllocations
     **/
    private String _eaup2OnlyRSAAllocations;

    /**
     * The result is the same constant for every instance, so two objects of this class always
     * report equal type ids in delta and reach the attribute comparison.
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity rests on the instance and not on
     * any attribute value.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * A caller passing this class or its direct superclass gets TYPE_ID; for example,
     * AbstractEAupDelta.class yields this class's id, while any other class defers to the
     * superclass's resolution.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == AixmEAupDelta.class ||
              invokerClass == AixmEAupDelta.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }


    /**
    * Set the property commonCDROpeningsClosures with the supplied value.
    *
    * @param _commonCDROpeningsClosures the value of the property commonCDROpeningsClosures.
    */
    public void setCommonCDROpeningsClosures(String _commonCDROpeningsClosures)
    {
        // The value is stored as given with no check, so null or empty strings are accepted here
        // and only judged later by validate through the attribute engine.
        this._commonCDROpeningsClosures = _commonCDROpeningsClosures;
    }
    /**
     * Get the value of the property commonCDROpeningsClosures.
     *
     * @return _commonCDROpeningsClosures
     */
    public String getCommonCDROpeningsClosures()
    {
        return _commonCDROpeningsClosures;
    }
    /**
    * Set the property eaup1OnlyCDROpeningsClosures with the supplied value.
    *
    * @param _eaup1OnlyCDROpeningsClosures the value of the property eaup1OnlyCDROpeningsClosures.
    */
    public void setEaup1OnlyCDROpeningsClosures(String _eaup1OnlyCDROpeningsClosures)
    {
        this._eaup1OnlyCDROpeningsClosures = _eaup1OnlyCDROpeningsClosures;
    }
    /**
     * Get the value of the property eaup1OnlyCDROpeningsClosures.
     *
     * @return _eaup1OnlyCDROpeningsClosures
     */
    public String getEaup1OnlyCDROpeningsClosures()
    {
        return _eaup1OnlyCDROpeningsClosures;
    }
    /**
    * Set the property eaup2OnlyCDROpeningsClosures with the supplied value.
    *
    * @param _eaup2OnlyCDROpeningsClosures the value of the property eaup2OnlyCDROpeningsClosures.
    */
    public void setEaup2OnlyCDROpeningsClosures(String _eaup2OnlyCDROpeningsClosures)
    {
        this._eaup2OnlyCDROpeningsClosures = _eaup2OnlyCDROpeningsClosures;
    }
    /**
     * Get the value of the property eaup2OnlyCDROpeningsClosures.
     *
     * @return _eaup2OnlyCDROpeningsClosures
     */
    public String getEaup2OnlyCDROpeningsClosures()
    {
        return _eaup2OnlyCDROpeningsClosures;
    }
    /**
    * Set the property commonRSAAllocations with the supplied value.
    *
    * @param _commonRSAAllocations the value of the property commonRSAAllocations.
    */
    public void setCommonRSAAllocations(String _commonRSAAllocations)
    {
        this._commonRSAAllocations = _commonRSAAllocations;
    }
    /**
     * Get the value of the property commonRSAAllocations.
     *
     * @return _commonRSAAllocations
     */
    public String getCommonRSAAllocations()
    {
        return _commonRSAAllocations;
    }
    /**
    * Set the property eaup1OnlyRSAAllocations with the supplied value.
    *
    * @param _eaup1OnlyRSAAllocations the value of the property eaup1OnlyRSAAllocations.
    */
    public void setEaup1OnlyRSAAllocations(String _eaup1OnlyRSAAllocations)
    {
        this._eaup1OnlyRSAAllocations = _eaup1OnlyRSAAllocations;
    }
    /**
     * Get the value of the property eaup1OnlyRSAAllocations.
     *
     * @return _eaup1OnlyRSAAllocations
     */
    public String getEaup1OnlyRSAAllocations()
    {
        return _eaup1OnlyRSAAllocations;
    }
    /**
    * Set the property eaup2OnlyRSAAllocations with the supplied value.
    *
    * @param _eaup2OnlyRSAAllocations the value of the property eaup2OnlyRSAAllocations.
    */
    public void setEaup2OnlyRSAAllocations(String _eaup2OnlyRSAAllocations)
    {
        this._eaup2OnlyRSAAllocations = _eaup2OnlyRSAAllocations;
    }
    /**
     * Get the value of the property eaup2OnlyRSAAllocations.
     *
     * @return _eaup2OnlyRSAAllocations
     */
    public String getEaup2OnlyRSAAllocations()
    {
        return _eaup2OnlyRSAAllocations;
    }

    /**
     * The hash is just the superclass hash; none of the six string fields is mixed in, so two
     * objects that differ only in those fields get the same code.
     */
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    /**
     * Each call starts a fresh CopyContext for the IEM exchange model type, so nothing is shared
     * with the state of any earlier copy.
     */
    public AixmEAupDelta copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * An identical reference returns true at once; otherwise the superclass must agree before the
     * instanceof test, and then each attribute is compared by its engine under the same context,
     * with && stopping at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof AixmEAupDelta)
        {
            AixmEAupDelta that = (AixmEAupDelta) o;

            equals = Engine.instance._commonCDROpeningsClosures.deepEquals(_commonCDROpeningsClosures, that._commonCDROpeningsClosures, context) &&
                       Engine.instance._eaup1OnlyCDROpeningsClosures.deepEquals(_eaup1OnlyCDROpeningsClosures, that._eaup1OnlyCDROpeningsClosures, context) &&
                       Engine.instance._eaup2OnlyCDROpeningsClosures.deepEquals(_eaup2OnlyCDROpeningsClosures, that._eaup2OnlyCDROpeningsClosures, context) &&
                       Engine.instance._commonRSAAllocations.deepEquals(_commonRSAAllocations, that._commonRSAAllocations, context) &&
                       Engine.instance._eaup1OnlyRSAAllocations.deepEquals(_eaup1OnlyRSAAllocations, that._eaup1OnlyRSAAllocations, context) &&
                       Engine.instance._eaup2OnlyRSAAllocations.deepEquals(_eaup2OnlyRSAAllocations, that._eaup2OnlyRSAAllocations, context);
        }

        return equals;
    }

    /**
     * Results are memoised in the context: the first visit computes and stores the error, and
     * later visits for the same object return the stored details instead of validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validateClass runs means a nested path that comes
            // back to this object takes the visited branch and reads whatever details are stored
            // at that moment, which is before the store below.
            context.setVisited(this);
            error = validateClass(context, version);

            // The stored value may be null when nothing failed; a later call then returns that
            // null from the visited branch.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * The superclass error and this class's attribute errors are merged into one class-level
     * result; no element errors or keyed error lists are defined for this type, so both are passed
     * as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        //validate attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The combination is labelled with typeId(), so a subclass overriding typeId would label
        // the merged error with its own id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts as null, and each step hands the current list plus one attribute's result to
     * AttributeEngine.add and keeps what it returns, so the assignment on every line is needed to
     * carry errors forward.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._commonCDROpeningsClosures.validate(_commonCDROpeningsClosures, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eaup1OnlyCDROpeningsClosures.validate(_eaup1OnlyCDROpeningsClosures, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eaup2OnlyCDROpeningsClosures.validate(_eaup2OnlyCDROpeningsClosures, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._commonRSAAllocations.validate(_commonRSAAllocations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eaup1OnlyRSAAllocations.validate(_eaup1OnlyRSAAllocations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eaup2OnlyRSAAllocations.validate(_eaup2OnlyRSAAllocations, context, version));

        return errors;
    }

    /**
     * The new instance starts empty and deepCopyAttributes then fills the inherited attributes
     * before this class's own, passing the same context to every step.
     */
    public AixmEAupDelta deepCopy(CopyContext context)
    {
        AixmEAupDelta copy = new AixmEAupDelta();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AixmEAupDelta copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The attribute engine returns Object, so each copied value is cast back to String before
        // it is assigned to the copy's field.
        copy._commonCDROpeningsClosures = (String) Engine.instance._commonCDROpeningsClosures.deepCopy(_commonCDROpeningsClosures, context);
        copy._eaup1OnlyCDROpeningsClosures = (String) Engine.instance._eaup1OnlyCDROpeningsClosures.deepCopy(_eaup1OnlyCDROpeningsClosures, context);
        copy._eaup2OnlyCDROpeningsClosures = (String) Engine.instance._eaup2OnlyCDROpeningsClosures.deepCopy(_eaup2OnlyCDROpeningsClosures, context);
        copy._commonRSAAllocations = (String) Engine.instance._commonRSAAllocations.deepCopy(_commonRSAAllocations, context);
        copy._eaup1OnlyRSAAllocations = (String) Engine.instance._eaup1OnlyRSAAllocations.deepCopy(_eaup1OnlyRSAAllocations, context);
        copy._eaup2OnlyRSAAllocations = (String) Engine.instance._eaup2OnlyRSAAllocations.deepCopy(_eaup2OnlyRSAAllocations, context);
    }

    /**
     * There are four outcomes: the other object is null, the type ids differ, the attributes
     * differ, or nothing differs, in which case the method returns null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null; // no deltas
        // The pair of this object and the other object is the memo key, so comparing the same two
        // objects again reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before any work, so a recursive comparison that reaches
            // the same pair again stops at the visited branch.
            context.setVisited(identityPair);
            if (o == null)
            {
                // A null counterpart is reported only as a null delta, left FALSE and right TRUE,
                // meaning this side is present and the other side is missing; no attributes are
                // compared.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded, this object's on the
                // left and the other's on the right, and no attribute comparison is attempted.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast depends on the type ids having matched above; a null list from
                // deltaAttributes is taken as no difference and leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AixmEAupDelta) o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized exactly to the list, so two attribute deltas in the list
                    // give an array of length two.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair found to be unchanged stays marked
            // visited with no details recorded for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * The superclass deltas come first and this class's six attributes are appended after them, in
     * declaration order.
     */
    protected List<AttributeDelta> deltaAttributes(AixmEAupDelta that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // globally defined policy
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AixmEAupDelta.TYPE_ID);

        // With no policy registered under TYPE_ID, all six attributes are compared with each
        // engine's default delta algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._commonCDROpeningsClosures.delta(_commonCDROpeningsClosures, that._commonCDROpeningsClosures, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eaup1OnlyCDROpeningsClosures.delta(_eaup1OnlyCDROpeningsClosures, that._eaup1OnlyCDROpeningsClosures, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eaup2OnlyCDROpeningsClosures.delta(_eaup2OnlyCDROpeningsClosures, that._eaup2OnlyCDROpeningsClosures, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._commonRSAAllocations.delta(_commonRSAAllocations, that._commonRSAAllocations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eaup1OnlyRSAAllocations.delta(_eaup1OnlyRSAAllocations, that._eaup1OnlyRSAAllocations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eaup2OnlyRSAAllocations.delta(_eaup2OnlyRSAAllocations, that._eaup2OnlyRSAAllocations, context));
        }
        else
        {
            // When a policy exists, an attribute it does not contain is skipped; for example, a
            // policy listing only commonRSAAllocations adds at most one delta from this class's
            // own fields to those returned by the superclass.
            if (classPolicy.containsAttribute(Attributes.commonCDROpeningsClosures))
            {
                // The algorithm given by the policy for this attribute is passed to the engine in
                // place of the default one.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonCDROpeningsClosures);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonCDROpeningsClosures.delta(_commonCDROpeningsClosures, that._commonCDROpeningsClosures, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eaup1OnlyCDROpeningsClosures))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eaup1OnlyCDROpeningsClosures);
                deltas = AttributeEngine.add(deltas, Engine.instance._eaup1OnlyCDROpeningsClosures.delta(_eaup1OnlyCDROpeningsClosures, that._eaup1OnlyCDROpeningsClosures, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eaup2OnlyCDROpeningsClosures))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eaup2OnlyCDROpeningsClosures);
                deltas = AttributeEngine.add(deltas, Engine.instance._eaup2OnlyCDROpeningsClosures.delta(_eaup2OnlyCDROpeningsClosures, that._eaup2OnlyCDROpeningsClosures, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.commonRSAAllocations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.commonRSAAllocations);
                deltas = AttributeEngine.add(deltas, Engine.instance._commonRSAAllocations.delta(_commonRSAAllocations, that._commonRSAAllocations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eaup1OnlyRSAAllocations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eaup1OnlyRSAAllocations);
                deltas = AttributeEngine.add(deltas, Engine.instance._eaup1OnlyRSAAllocations.delta(_eaup1OnlyRSAAllocations, that._eaup1OnlyRSAAllocations, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eaup2OnlyRSAAllocations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eaup2OnlyRSAAllocations);
                deltas = AttributeEngine.add(deltas, Engine.instance._eaup2OnlyRSAAllocations.delta(_eaup2OnlyRSAAllocations, that._eaup2OnlyRSAAllocations, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     * AixmEAupDelta Attributes Enumeration.
     * 
     */
    public enum Attributes implements Versioned
    {
        /**
         * The first six constants name attributes that this class does not declare; the last six
         * match this class's own fields and are the keys used by the attribute engines and the
         * policy lookups.
         */
        leftSummary,
        leftChainDate,
        rightSummary,
        rightChainDate,
        leftStatus,
        rightStatus,
        commonCDROpeningsClosures,
        eaup1OnlyCDROpeningsClosures,
        eaup2OnlyCDROpeningsClosures,
        commonRSAAllocations,
        eaup1OnlyRSAAllocations,
        eaup2OnlyRSAAllocations;

        /**
         * Every constant reports support for any version, since the method returns true without
         * looking at its argument.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The class as a whole also reports support for every version, with no check of the argument.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * A single shared instance holds one AttributeEngine per own attribute, and the instance
     * methods of AixmEAupDelta reach these through Engine.instance.
     */
    public static class Engine extends AbstractEAupDelta.Engine
    {
        /**
         * The singleton is created when the class is loaded and describes AixmEAupDelta as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(AixmEAupDelta.class, false, false);

        /**
         * These six fields stay null until initialise has run, and each operation of the outer
         * class that uses them would fail on a null engine before then.
         */
        public AttributeEngine<Attributes> _commonCDROpeningsClosures;
        public AttributeEngine<Attributes> _eaup1OnlyCDROpeningsClosures;
        public AttributeEngine<Attributes> _eaup2OnlyCDROpeningsClosures;
        public AttributeEngine<Attributes> _commonRSAAllocations;
        public AttributeEngine<Attributes> _eaup1OnlyRSAAllocations;
        public AttributeEngine<Attributes> _eaup2OnlyRSAAllocations;

        /**
         * The constructor only forwards the type and its two flags to the superclass; the
         * attribute engines are built later in initialise.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the engine with all the attribute engines.
         *
         * @see #create()
         */
        @Override
        protected void initialise()
        {
            // The superclass engines are initialised first, so inherited attributes are ready
            // before this class adds its own.
            super.initialise();
            // initialise the attribute engines here
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // contexts common for the engine sections



            {
                // Each attribute gets its own default string engine for the IEM model type, built
                // with the same arguments as the other five.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                // Both maps are left empty, so no context-specific engine or presence rule is
                // registered for this attribute.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // The attribute engine ties the enum constant to its default engine, the two empty
                // maps and the shared set; the other five blocks repeat this step for their own
                // attributes.
                _commonCDROpeningsClosures = new AttributeEngine<Attributes>(Attributes.commonCDROpeningsClosures,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _eaup1OnlyCDROpeningsClosures = new AttributeEngine<Attributes>(Attributes.eaup1OnlyCDROpeningsClosures,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _eaup2OnlyCDROpeningsClosures = new AttributeEngine<Attributes>(Attributes.eaup2OnlyCDROpeningsClosures,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _commonRSAAllocations = new AttributeEngine<Attributes>(Attributes.commonRSAAllocations,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _eaup1OnlyRSAAllocations = new AttributeEngine<Attributes>(Attributes.eaup1OnlyRSAAllocations,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                   null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _eaup2OnlyRSAAllocations = new AttributeEngine<Attributes>(Attributes.eaup2OnlyRSAAllocations,
                                                                             false,
                                                                             defaultEngine, contextualEngines, contextualOptionality,
                                                                             affectingContexts);
            }
        }

        /**
         * Each call returns a new empty instance with all six fields null, the same state that
         * deepCopy starts from.
         */
        public AixmEAupDelta create()
        {
            return new AixmEAupDelta();
        }
    }
}
