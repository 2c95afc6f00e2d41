package selveria.cfmu.cua.domain.flight.ifps;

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
 * <p/>
 * Generated class for model object: ProcessingQuestionManualAddressing.
 * <p/>
 */
public class ProcessingQuestionManualAddressing extends selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion {

    /**
     * Type id used by typeId(), by the delta policy lookup in deltaAttributes and as the label on
     * validation errors. Two objects only get an attribute-level delta when their type ids are
     * equal.
     */
    public static final String TYPE_ID = "_flight_ifps_ProcessingQuestionManualAddressing";

    public String typeId() {
        return ProcessingQuestionManualAddressing.TYPE_ID;
    }


    /**
     * The object itself serves as its delta identity, so matching in a delta is by instance rather
     * than by attribute values.
     */
    public Object deltaId() {
        return this;
    }


    public String typeId(final Class<?> invokerClass) {
        // Returns this type's id when the caller is this class or its direct superclass, so code
        // in the superclass reports the subclass id. Any other invoker gets the superclass answer.
        return invokerClass == ProcessingQuestionManualAddressing.class || invokerClass == ProcessingQuestionManualAddressing.class.getSuperclass() ? ProcessingQuestionManualAddressing.TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Generated <code>_serialVersionUID</code> for Serializable implementation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-generated type information for accessing and assigning members.
     */
    public enum Attributes implements Versioned {
        /**
         * <code>_question</code> of type {@link String}[] . No default value.
         */
        question;

    /**
    * @param version NMVersion
    * @return boolean
    */
    public boolean isSupportedBy (final NMVersion version) {
    	// Every version accepts this attribute, so version never excludes it.
    	return true; //all versions supported
    }


    }

    // Methods

    /**
     */
    public boolean isSupportedBy (final NMVersion version) {
    	// No version excludes this type.
    	return true; //all versions supported
    }

    /**
     * Generated setter for <code>_question</code>.
     *
     * @param question <code>String[]</code> to assign to <code>_question</code>.
     */
    public void setQuestion(final String[] question) {
        // The array is stored as given, without a copy, so later changes by the caller show
        // through this object.
        _question = question;
    }

    /**
     * Generated getter for <code>_question</code>.
     *
     * @return <code>String[]</code>.
     */
    public  String[] getQuestion() {
        // Returns the stored array itself. Changes made by callers alter this object's state.
        return _question;
    }


    /**
     * Generated: computes overall hash code
     *
     * @return overall hash code
     */
    public int hashCode() {

        // question is left out of the hash, so objects differing only in question hash alike. That
        // stays consistent with deepEquals, which also requires the inherited state to be equal.
        int code = super.hashCode();

        return code;
    }

    /**
     * Generated: creates a deep copy of this object
     *
     * @return the copy
     */
    public ProcessingQuestionManualAddressing copy() {
        // Each call starts a fresh IEM copy context, so no copy state is shared between calls.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares to another object for equality
     *
     * @param o
     *        object with which to compare for equality
     *
     * @return <code>true</code> if the other object is equal to this object, <code>false</code> otherwise
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same instance is equal without consulting the superclass or question.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            // An object that passes the inherited comparison but is not of this type leaves equals
            // false.
            if (o instanceof ProcessingQuestionManualAddressing) {
                final ProcessingQuestionManualAddressing that = (ProcessingQuestionManualAddressing)o;

                equals = Engine.instance._question.deepEquals(_question, that._question, context);
            }
        }

        return equals;
    }



    /**
     * Generated: validates this object against the IEM
     * constraints.
     *
     * @param context the validation context
     * @param version the Network Manager version
     * @return ClassTypeValidationError
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
        ClassTypeValidationError error = null;
        // Validated at most once per context. The cached result may be null, meaning the object
        // was valid.
        if (context.wasVisited(this)) {
            // Already visited so retrieve cached details (could be null - i.e.
            // we visited this element previously and it was valid).
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a cycle that reaches this object again during
            // validateClass does not recurse.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
    * Only called if <code>context.wasVisited(this)</code> is <code>false</code>.
    *
    * @param context the validation context
    * @param version the Network Manager version
    * @return ClassTypeValidationError
    */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {


        // Inherited errors are collected first, then merged with this type's attribute errors
        // under this type's id.
        ClassTypeValidationError superError = super.validateClass(context, version);
        //------------------------------------------------------------------------------------------------------------
        // Attributes of this type
        //------------------------------------------------------------------------------------------------------------
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        //------------------------------------------------------------------------------------------------------------
        // Elements of this type,
        // v_e_c_i type errors
        //------------------------------------------------------------------------------------------------------------
        String[] emElementErrorsStr = null;
        //------------------------------------------------------------------------------------------------------------
        // Elements of children types,
        // v_e_c_i type errors
        //------------------------------------------------------------------------------------------------------------
        Map<String, List<ValidationError>> validationErrorsStr = null;
        //------------------------------------------------------------------------------------------------------------

        return ClassTypeEngine.add(typeId(), superError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
    * Validates attributes of type.
    *
    * @param context the validation context
    * @param version the Network Manager version
    * @return a list of validation errors or <code>null</code> if no errors
    */
   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // Stays null when question raises no error. AttributeEngine.add accumulates into it.
        List<AttributeValidationError> errors = null;
        //------------------------------------------------------------------------------------------------------------
        // _question
        //------------------------------------------------------------------------------------------------------------
                errors = AttributeEngine.add(errors, Engine.instance._question.validate(_question, context, version));

        return errors;
    }

    /**
     * Generated: deep copies this object to <code>copy</code>.
     *
     * @param context the <code>selveria.cfmu.common.em.engine.CopyContext</code> to use for copying.
     *
     * @return the copy.
     */
    public ProcessingQuestionManualAddressing deepCopy(final CopyContext context) {

        final ProcessingQuestionManualAddressing copy = new ProcessingQuestionManualAddressing();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Generated: deep copies this object's attributes to <code>copy</code>.
     *
     * Subclasses of this class will need to call their superclass' <code>deepCopyAttributes(...)</code>.
     *
     * @param copy the object to copy to.
     * @param context the <code>selveria.cfmu.common.em.engine.CopyContext</code> holding details of the model objects
     * that have been copied.
     */
    protected void deepCopyAttributes(final ProcessingQuestionManualAddressing copy, final CopyContext context) {
        // Inherited fields are copied before question, as every subclass must also do.
        super.deepCopyAttributes(copy, context);
        //------------------------------------------------------------------------------------------------------------
        // Field: _question
        //------------------------------------------------------------------------------------------------------------
        copy._question = (String[])Engine.instance._question.deepCopy(_question, context);
    }

    /**
     * Generated: generates a deep delta between this object and <code>o</code>.
     *
     * @param o object to compare with this object.
     *
     * @return the delta or <code>null</code> if nothing has changed (or an empty delta has been generated).
     * @param context the comparison context.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // A pair already visited returns its stored details instead of recomputing. This also ends
        // recursion when the object graph loops back to the same pair.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any comparison, so re-entering it during the comparison
            // hits the visited branch.
            context.setVisited(identityPair);

            // Comparing against null records a null delta: false on this side, true on the other,
            // meaning this object exists and the other does not.
            if (o == null) {
                delta = new ClassTypeDelta();

                // get the delta for null
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // Different type - so create a delta
                delta = new ClassTypeDelta();

                // get the delta for the type id
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                // When the type ids differ, only the two ids are recorded and no attributes are
                // compared.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids being equal in the branch above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcessingQuestionManualAddressing)o, context);

                // A null list means no attribute differs, so delta stays null and "no change" is
                // returned.
                if (attributeDeltaList != null) {
                    // create the delta object
                    delta = (ClassTypeDelta) new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Only non-null deltas are stored. A pair found equal therefore leaves no details, and
            // a later visit reads back whatever the context holds for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
    * Generated: generates a delta for this class.
    *
    * @param that the object to compare with this in order to generate the delta
    * @param context contains details of the delta process
    *
    * @return a list of <code>AttributeDelta</code> objects generated for this type.
    */
    protected List<AttributeDelta> deltaAttributes(ProcessingQuestionManualAddressing that, final DeltaContext context) {
        // Inherited attribute deltas come first. This type's delta is appended to the same list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        //------------------------------------------------------------------------------------------------------------

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ProcessingQuestionManualAddressing.TYPE_ID);
        // Without a policy for this type, question is always compared. With a policy, it is
        // compared only when the policy lists it, and then with the policy's algorithm. A policy
        // that omits question yields no delta for it, even if the arrays differ.
        if (classPolicy == null) {
            // ...create a delta for this attribute if these objects are different!
            deltas = AttributeEngine.add(deltas, Engine.instance._question.delta(this._question, that._question, context));
        } else {
            // Only delta if this is in the policy...
            if (classPolicy.containsAttribute(Attributes.question)) {
                // ...create a delta for this attribute if these objects are different!
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.question);
                deltas =  AttributeEngine.add(deltas, Engine.instance._question.delta(this._question, that._question, algorithm, context));
            }
        }

        //------------------------------------------------------------------------------------------------------------
        return deltas;
    }
    //
    // Fields
    //

    /**
     * Generated <code>_question</code>. No default value.
     */
    private String[] _question;

    /**
     * Generated static <code>Engine</code> class.
     */
    public static class Engine extends selveria.cfmu.cua.domain.flight.ifps.ProcessingQuestion.Engine {

        /**
         * Singleton instance.
         */
        static public final Engine instance = new Engine(ProcessingQuestionManualAddressing.class, false, false);

        /**
         * Attribute engine for <code>_question</code>.
         */
        public AttributeEngine<Attributes> _question;

        /**
         * Constructor.
         *
         * @param type
         * @param isAbstract
         * @param isFinal
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * @see AttributeEngine
         *
         */
        protected void initialise() {
            // Inherited attribute engines are set up before this type's.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The default engine for question is an array engine whose elements use an IEM string
            // engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false,false, new StringTypeEngine(ExchangeModelType.IEM, null, null,false,false, null, null));
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps and the affecting-context set are passed
            // in empty.
            _question = new AttributeEngine<Attributes>(Attributes.question, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Creates a new instance of this class.
         *
         * @return new instance
         */
        public ProcessingQuestionManualAddressing create() {
            return new ProcessingQuestionManualAddressing();
        }

    }

}
