/*
 * Airspace is an environment model object that adds two arrays, airspace states and expanded
 * weekly availability periods, to what EnvObject already carries. Equality, validation, deep copy
 * and delta each run the superclass step first and then hand each array to its AttributeEngine on
 * the shared Engine.instance. Those attribute engines are public fields assigned only in
 * Engine.initialise, so every per-attribute call depends on that method having run. Validation and
 * delta record visited objects in their context, so shared or cyclic references are processed once
 * and then answered from the stored result.
 */
package selveria.cfmu.cua.domain.env.as;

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
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Airspace extends EnvObject {

    private static final long serialVersionUID = 1L;

    //======================================================================
    // Type constants
    //======================================================================

    public static final String TYPE_ID = "_env_as_Airspace";

    //======================================================================
    // Discriminator
    //======================================================================

    public enum Discriminator {

        /**
         * Constant names must spell type id strings exactly, because discriminator resolves them
         * with valueOf; the first constant equals TYPE_ID.
         */
        _env_as_Airspace, _env_as_ElementaryAirspace, _env_as_ComposedAirspace
    }

    public static Discriminator discriminator(Airspace value) {
        // Asks the value for its type id as seen from Airspace, so a subclass answers with its own
        // id. An id with no matching constant makes valueOf throw IllegalArgumentException, and a
        // null value throws NullPointerException.
        return Discriminator.valueOf(value.typeId(Airspace.class));
    }

    //======================================================================
    // Type identification
    //======================================================================

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
    	// The object itself serves as its delta identifier.
    	return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Queries made from Airspace or from its direct superclass both answer Airspace's id. For
        // example, typeId(EnvObject.class) yields "_env_as_Airspace", and any other class is
        // passed on to the superclass.
        if (invokerClass == Airspace.class || invokerClass == Airspace.class.getSuperclass()) {
            return TYPE_ID; 
        }
        return super.typeId(invokerClass);
    }

    //======================================================================
    // Complex type arrays
    //======================================================================
    
    private AirspaceState[] _states;
    
    public void setStates(final AirspaceState[] val) {
        // Keeps the caller's array reference without copying it, so later changes to that array
        // show through this object.
        _states = val;
    }
    
    public AirspaceState[] getStates()
    {
        return _states;
    }
    
    private ConstrainedWeeklyDayPeriod[] _expandedAvailability;
    
    public void setExpandedAvailability(final ConstrainedWeeklyDayPeriod[] val) {
        _expandedAvailability = val;
    }
    
    public ConstrainedWeeklyDayPeriod[] getExpandedAvailability()
    {
        return _expandedAvailability;
    }

    @Override
    public int hashCode() {
        // Only superclass state feeds the hash; neither array contributes to it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public Airspace copy() {
        // A plain copy is a deep copy under a fresh IEM exchange-model copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal straight away and skip all further comparison.
        boolean equals = (this == o);

        if (!equals) {
            // The superclass comparison runs before the instanceof test, and it must pass before
            // the arrays are compared.
            equals = (super.deepEquals(o, context) && o instanceof Airspace);
            if (equals) {
                final Airspace that = (Airspace) o;
                Engine airspaceEngine = Engine.instance;
                // Both arrays are compared element-wise through the attribute engines, and the
                // comparison short-circuits on the first mismatch.
                equals = (airspaceEngine._states.deepEquals(_states, that._states, context) &&
                          airspaceEngine._expandedAvailability.deepEquals(_expandedAvailability, that._expandedAvailability, context)
                         );
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
        NMVersion version) {
        ClassTypeValidationError error = null;
        // On a revisit this returns whatever error was recorded for the object, which may be null
        // when validation found nothing.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a reference chain leading
            // back to it takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error 
            = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or named validation errors, so both slots are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map <String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        Engine airspaceEngine = Engine.instance;
        // Starts from a null list; each add folds in one attribute's result, so errors from both
        // arrays end up together.
        errors = AttributeEngine.add(errors, airspaceEngine._states.validate(_states, context, version));
        errors = AttributeEngine.add(errors, airspaceEngine._expandedAvailability.validate(_expandedAvailability, context, version));
        return errors;
    }

    @Override
    public Airspace deepCopy(CopyContext context) {
        // Builds a fresh instance and fills it through deepCopyAttributes, so subclasses can reuse
        // the attribute-copy step on their own instances.
        final Airspace copy = new Airspace();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Airspace copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        Engine airspaceEngine = Engine.instance;
        // Casts match the element engines configured for these attributes in Engine.initialise.
        copy._states = (AirspaceState[]) airspaceEngine._states.deepCopy(_states, context);
        copy._expandedAvailability = (ConstrainedWeeklyDayPeriod[]) airspaceEngine._expandedAvailability.deepCopy(_expandedAvailability, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Results are keyed on the ordered pair of this object and o, so a repeated or cyclic
        // comparison returns the recorded delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta, with left false and right true, and
            // no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((Airspace)o, context);
                // When no attribute differs the list stays null, delta remains null, and nothing
                // is recorded in the context.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final Airspace that, final DeltaContext context) {
        // Superclass attribute deltas come first, and this class's attribute deltas are appended
        // to them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
            context.getPolicy(Airspace.TYPE_ID);
        final Engine airspaceEngine = Engine.instance;
        // Default
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                                         airspaceEngine._states.delta(
                                             _states, that._states, context));
            
            deltas = AttributeEngine.add(deltas,
                                         airspaceEngine._expandedAvailability.delta(
                                         _expandedAvailability, that._expandedAvailability, context));
        } else {
            // States
            if (classPolicy.containsAttribute(Attributes.states)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas,
                                             airspaceEngine._states.delta(
                                                 _states, that._states, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.expandedAvailability)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expandedAvailability);
                deltas = AttributeEngine.add(deltas,
                                             airspaceEngine._expandedAvailability.delta(
                                             _expandedAvailability, that._expandedAvailability, algorithm, context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned {
        /**
         * Every constant reports support for any version.
         */
        uuid, uid, bid, states, expandedAvailability;
        @Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

    @Override
	public boolean isSupportedBy(NMVersion version) {
		// Instances are reported as supported in every version.
		return true;
	}

	/* ========================================================================
	 * Type Engine
	 * ========================================================================
	 */

    public static class Engine extends EnvObject.Engine {

        /**
         * Single shared engine for the concrete, non-final Airspace type; all instance methods
         * above read their attribute engines from it.
         */
        public static final Engine instance = new Engine(Airspace.class,
                                                         false, /* isAbstract */
                                                         false  /* isFinal */);
        
        public AttributeEngine<Attributes> _states;
        public AttributeEngine<Attributes> _expandedAvailability;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Superclass attribute engines are set up before this class's own.
            super.initialise();
            
            // One set of affecting contexts is passed to both attribute engines, so both share the
            // same instance.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // These locals are reused for both attributes, but fresh maps are created for each so
            // the two engines never share them.
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // States
            defaultEngine = new ArrayTypeEngine(
                    null, null,
                    false, false, false, false,
                    new ClassTypeEngine(AirspaceState.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Both maps are left empty, so no validation context overrides the array engine or the
            // presence rule for states.
            _states = new AttributeEngine<Attributes>(
                    Attributes.states,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
            
            // ExpandedAvailability
            defaultEngine = new ArrayTypeEngine(
                    null, null,
                    false, false, false, false,
                    new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Built the same way as states, but its elements use ConstrainedWeeklyDayPeriod's
            // engine.
            _expandedAvailability = new AttributeEngine<Attributes>(
                    Attributes.expandedAvailability,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);

        }

        @Override
        public Airspace create() {
            // Produces an empty Airspace whose two arrays are both null.
            return new Airspace();
        }
    }
}
