/*
 * Holds an availability record with two attributes, a list of Applicability objects and a
 * specialDateAuthority string, and routes every model operation through per-attribute engines. The
 * nested Engine singleton builds one AttributeEngine per attribute in initialise. Equality,
 * validation, copying and delta computation each call those engines in the same fixed order:
 * applicability first, then specialDateAuthority. Validation and delta computation carry a context
 * that marks objects as visited, so a repeat visit within one run reads the recorded result
 * instead of recomputing it. The Discriminator enum turns the type id into a constant that callers
 * can switch on.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public class Availability implements ModelClass {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_Availability";

    
    /**
     * Constant names are the exact type id strings, because discriminator looks them up by name
     * with valueOf, so a new type id needs a constant spelled identically.
     */
    public static enum Discriminator {

        aixm51_Availability,
        aixm51_ProcedureAvailability,
        aixm51_RouteAvailability;

        
    }

    /**
     * Resolves the type id through valueOf, so for a plain Availability the id aixm51_Availability
     * yields the constant of that name. A type id with no matching constant makes valueOf throw
     * IllegalArgumentException, and a null value throws NullPointerException on the typeId call.
     */
    public static Discriminator discriminator(Availability value) {
    		return Discriminator.valueOf( value.typeId(Availability.class) );
    }

	public String typeId() {
		return TYPE_ID;
	}
    
    /**
     * The instance itself serves as its delta identity, so two distinct objects with equal
     * contents still have different delta ids.
     */
    public Object deltaId() {
    	return this;
    }

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
    /**
     * May be null. The setter stores the caller's list reference directly, so later changes to
     * that list are seen here.
     */
    private List<Applicability> _applicability;
    
    public void setApplicability( List<Applicability> _applicability ) {
        this._applicability = _applicability;
    }
    
    

    public List<Applicability> getApplicability() {
        return _applicability;
    }
    
    /**
     * Validated and diffed through a typedef engine over UuidEngine rather than as free text; see
     * initialise.
     */
    private String _specialDateAuthority;
    
    public void setSpecialDateAuthority( String _specialDateAuthority ) {
        this._specialDateAuthority = _specialDateAuthority;
    }
    
    

    public String getSpecialDateAuthority() {
        return _specialDateAuthority;
    }
    

    /**
     * Holds the shared attribute engines that every instance method reaches through
     * Engine.instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built with both the abstract and the final flag set to false, the two flags passed on to
         * the constructor.
         */
        public final static Engine instance = new Engine(Availability.class,
                                                         false,
                                                         false);

        /**
         * Both engine fields are assigned only in initialise, so they stay null until it has run.
         */
        public AttributeEngine<Attributes> _applicability;

        public AttributeEngine<Attributes> _specialDateAuthority;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal) {
            super((Class) type,
                  isAbstract,
                  isFinal);
        }

        /**
         * The superclass initialisation runs first. Then each attribute gets a default type
         * engine, empty per-context engine and presence maps, and the shared affecting-contexts
         * set.
         */
        protected void initialise() {
            super.initialise();
            // One set instance is handed to both attribute engines, so anything added to it later
            // is seen by both.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The applicability default is a list engine whose elements go through a class engine
            // bound to Applicability.Engine.instance, so work on the elements is handled by the
            // Applicability engine.
            TypeEngine defaultEngine = new ListTypeEngine(null,
                                                          null,
                                                          false,
                                                          false,
                                                          false,
                                                          false,
                                                          new ClassTypeEngine<Applicability>(Applicability.Engine.instance));
            // Left empty, so no context-specific engine or presence rule is registered for
            // applicability.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._applicability = new AttributeEngine<Attributes>(
                                                                  Attributes.applicability,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);

            // The string attribute is wrapped in a typedef engine bound to UuidEngine.instance,
            // which supplies its value rules.
            TypeEngine defaultEngine1 = new TypedefTypeEngine<String>(
                                                                      UuidEngine.instance);
            // Separate empty maps, again with no per-context entries, this time for
            // specialDateAuthority.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._specialDateAuthority = new AttributeEngine<Attributes>(
                                                                         Attributes.specialDateAuthority,
                                                                         false,
                                                                         defaultEngine1,
                                                                         contextualEngines1,
                                                                         contextualOptionality1,
                                                                         affectingContexts);
        }

        /**
         * Returns a new instance with both attributes null.
         */
        public Availability create() {
            return new Availability();
        }
    }

    /**
     * The constants are passed to the attribute engines and are the keys checked against a
     * ClassDeltaPolicy in deltaAttributes.
     */
    public enum Attributes implements Versioned {

        applicability,
        specialDateAuthority;

        /**
         * Every attribute is reported as supported for any version, null included, since the
         * argument is not read.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts any version, so validateClass as written never records an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    /**
     * Returns 0 for every instance, so equal objects always share a hash code whatever deepEquals
     * decides.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Compares using a fresh IEM EqualsContext. Null and any object that is not a
     * ComplexModelObject give false.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

	/**
	 * The same reference is equal at once. Otherwise only another Availability can match, and
	 * applicability is compared first, so the && skips specialDateAuthority once applicability
	 * differs. Any other ComplexModelObject type gives false.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
        if ( ! equals) {
            if (o instanceof Availability) {
                Availability that = (Availability) o;
                equals = 	Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context) &&
                			Engine.instance._specialDateAuthority.deepEquals(this._specialDateAuthority, that._specialDateAuthority, context);
            }
        }
        return equals;
	}
    
    /**
     * Default version for the validate overloads that take none.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    
    /**
     * Fills in CURRENT_VERSION, then the two-argument overload builds a fresh context from the
     * role.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM context with the default validation context and the given role.
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                              version);
    }

    /**
     * Keeps the caller's context, so visited marks shared with other objects in the same run still
     * apply.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * The object is marked visited before validateClass runs, so if attribute validation leads
     * back to this same object it takes the first branch instead of recursing without end. The
     * finished error is stored only afterwards, for later visits within the same context.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context,
                                  version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Starts with no class-level error, because isSupportedBy accepts every version. It then
     * collects the attribute errors and lets ClassTypeEngine.add combine them under this type id.
     * The element and keyed error arguments are always null here.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if ( ! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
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

    /**
     * The list starts null, and each AttributeEngine.add call merges in one attribute's result,
     * applicability before specialDateAuthority.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._applicability.validate(this._applicability,
                                                                             context,
                                                                             version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._specialDateAuthority.validate(this._specialDateAuthority,
                                                                                    context,
                                                                                    version));
        return errors;
    }

    /**
     * Runs a deep copy with a fresh IEM CopyContext.
     */
    public Availability copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Builds an empty instance first and then fills it, so the new object exists before its
     * attributes are copied.
     */
    public Availability deepCopy(CopyContext context) {
        Availability copy = new Availability();
        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    /**
     * Each attribute goes through its own engine's deepCopy with the shared context, and the casts
     * narrow the engine results back to the field types.
     */
    protected void deepCopyAttributes(Availability copy, CopyContext context) {
        copy._applicability = (List<Applicability>) Engine.instance._applicability.deepCopy(this._applicability,
                                                                                            context);
        copy._specialDateAuthority = (String) Engine.instance._specialDateAuthority.deepCopy(this._specialDateAuthority,
                                                                                             context);
    }
    
    /**
     * Uses a fresh IEM DeltaContext, so no visited pairs carry over from earlier comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Three outcomes. A null other gives a null delta with left FALSE and right TRUE. A different
     * type id gives a type id delta with this id on the left and the other on the right. Matching
     * ids are compared attribute by attribute, and if no attribute yields a delta the method
     * returns null, meaning no change.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visited key, so the same two objects are compared once per
        // context, even in cyclic graphs.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Availability) o,
                                                            				context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of the same size before being set on the
                    // delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visited details, although an unchanged pair
            // is still marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }
        return delta;
    }
    
    

    /**
     * Without a ClassDeltaPolicy for TYPE_ID, both attributes are compared with their engines'
     * default delta. With a policy, only the attributes it contains are compared, each with the
     * TypeDeltaAlgorithm the policy gives, so an attribute it leaves out yields no delta even if
     * it changed.
     */
    protected List<AttributeDelta> deltaAttributes(Availability that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._applicability.delta(this._applicability,
                                                                              that._applicability,
                                                                              context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._specialDateAuthority.delta(this._specialDateAuthority,
                                                                                     that._specialDateAuthority,
                                                                                     context));
        } else {
            if (classPolicy.containsAttribute(Attributes.applicability)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._applicability.delta(this._applicability,
                                                                                  that._applicability,
                                                                                  algorithm,
                                                                                  context));
            }
            if (classPolicy.containsAttribute(Attributes.specialDateAuthority)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDateAuthority);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._specialDateAuthority.delta(this._specialDateAuthority,
                                                                                         that._specialDateAuthority,
                                                                                         algorithm,
                                                                                         context));
            }
        }
        return deltas;
    }
    
}
