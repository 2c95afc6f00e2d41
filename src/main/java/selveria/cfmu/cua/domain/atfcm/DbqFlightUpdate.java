/*
 * Models a query object holding a flight identifier and a flight criticality indicator, and
 * implements typing, copying, equality, validation and delta for those two attributes. Each
 * operation first hands off to the Query superclass and then handles the two fields through the
 * AttributeEngine objects held by the nested Engine singleton. Those engine fields stay null until
 * Engine.initialise runs, so they must be set up before any copy, compare, validate or delta call.
 * Validation and delta record results in their context per object or per object pair, so a
 * revisited object gets the stored outcome instead of being walked again. Deltas can be narrowed
 * by an optional class policy that picks which attributes are compared and how.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Class representing immutable DbqFlightUpdate */
@SuppressWarnings("unchecked")
public class DbqFlightUpdate extends Query   {

    private static final long serialVersionUID = 1L;

    /**
     * Same literal as returned by both typeId methods and used as the policy key in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqFlightUpdate";


    // Type identification
    @Override
    public String typeId() {
        return "_atfcm_DbqFlightUpdate";
    }


    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity, not any attribute value.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers this type id when asked for this class or its direct superclass, so a call with
        // Query.class also yields "_atfcm_DbqFlightUpdate"; any other class falls through to
        // Query's mapping.
        return (invokerClass == DbqFlightUpdate.class || invokerClass == DbqFlightUpdate.class.getSuperclass())
            ? "_atfcm_DbqFlightUpdate"
                : super.typeId(invokerClass);
    }

    // Constructors
    /** Creates instance of DbqFlightUpdate */
    public DbqFlightUpdate() {

        super();

    }

    /** Methods for accessing properties */

    /** Method to retrieve property flightId */

    public void setFlightId(FlightId flightId) {
        // Stores the reference as given with no check; a missing value is only looked at later by
        // validate through the attribute engine.
        _flightId = flightId ;
    }

    public FlightId getFlightId() {
        return _flightId ;
    }

    /** Method to retrieve property flightCriticalityIndicator */

    public void setFlightCriticalityIndicator(FlightCriticalityIndicator flightCriticalityIndicator) {
        _flightCriticalityIndicator = flightCriticalityIndicator ;
    }

    public FlightCriticalityIndicator getFlightCriticalityIndicator() {
        return _flightCriticalityIndicator ;
    }

    /* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
    public int hashCode() {
        // Only the superclass hash is used, so two objects differing only in their flight fields
        // hash alike.
        int code = super.hashCode() ;

        return code ;
    }

    public DbqFlightUpdate copy() {
        // Fresh copy context using the IEM exchange model type, handed to every attribute engine
        // in deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the superclass must agree first, the other object
        // must be an instance of this class, and then both attributes must match through their
        // engines.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof DbqFlightUpdate)  {
            DbqFlightUpdate that = (DbqFlightUpdate)o ;
            equals = (Engine.instance._flightId.deepEquals(this._flightId, that._flightId, context)) &&
                    (Engine.instance._flightCriticalityIndicator.deepEquals(this._flightCriticalityIndicator, that._flightCriticalityIndicator, context));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Check if this object has been visited already
        if (context.wasVisited(this)) {

            // If it has been visited already, we'll return the stored result
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Otherwise we mark this as visited and build up our errors
            context.setVisited(this);

            // The object is marked visited before its errors are built, so a cycle leading back
            // here sees the visited mark before any result has been stored.
            error = validateClass(context, version);

            // Storing result in the context

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    // validate all the attributes
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors are merged with this class's attribute errors under this type id; no
        // element or extra error maps are supplied, so both are passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and accumulates through AttributeEngine.add, flightId first,
        // then the criticality indicator.
        errors = AttributeEngine.add(errors, Engine.instance._flightId.validate(this._flightId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightCriticalityIndicator.validate(this._flightCriticalityIndicator, context, version));
        return errors;
    }


    public DbqFlightUpdate deepCopy(CopyContext context) {

        // A new empty instance is filled by deepCopyAttributes, so the same context reaches every
        // nested copy.
        DbqFlightUpdate copy = new DbqFlightUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbqFlightUpdate copy, CopyContext context) {
        // Superclass attributes are copied first; the casts rely on each engine returning its
        // declared attribute type.
        super.deepCopyAttributes(copy, context);
        copy._flightId = (FlightId)Engine.instance._flightId.deepCopy(this._flightId, context);
        copy._flightCriticalityIndicator = (FlightCriticalityIndicator)Engine.instance._flightCriticalityIndicator.deepCopy(this._flightCriticalityIndicator, context);
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Keyed on the ordered pair of both objects, so comparing the same pair again reuses the
        // recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // First we have to see if the other object is null
            if (o == null) {
                // Other object is null: the null delta records left as not null (false) and right
                // as null (true).
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Type ids differ: both ids are recorded and attributes are not compared, so the
                // cast below is reached only for matching type ids.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightUpdate)o, context);
                // A null list means no attribute differed, leaving the delta null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is stored as the pair's details; a no-difference result
            // leaves just the visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqFlightUpdate that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Policy is looked up by this class's type id; its absence means every attribute is
        // compared with the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_DbqFlightUpdate");
        // Null policy so just use existing delta
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, that._flightId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightCriticalityIndicator.delta(this._flightCriticalityIndicator, that._flightCriticalityIndicator, context));
        } // Policy is available but only for some attributes
        else {
            // With a policy, unlisted attributes are skipped entirely; for example, a policy
            // listing only flightId ignores any change in the criticality indicator.
            if (classPolicy.containsAttribute(Attributes.flightId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, that._flightId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightCriticalityIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightCriticalityIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightCriticalityIndicator.delta(this._flightCriticalityIndicator, that._flightCriticalityIndicator, algorithm, context));
            }
        }

        return deltas;
    }

    // Attributes enumeration
    public static enum Attributes implements Versioned {
        flightId,
        flightCriticalityIndicator;
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported in every version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is reported as supported in every version.
        return true ;

    }


    // Engine memeber implementation
    public static class Engine extends Query.Engine {
        /** Instance */
        public static final Engine instance = new Engine(DbqFlightUpdate.class, false, false);

        // Attributes Engines
        /** AttributeEngine for attribute _flightId */

        public AttributeEngine<Attributes> _flightId;

        /** AttributeEngine for attribute _flightCriticalityIndicator */

        public AttributeEngine<Attributes> _flightCriticalityIndicator;

        /** Creates instance of DbqFlightUpdate Engine */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Attribute engines are not built here but in initialise, so both fields are null
            // until it runs.
            super(type, isAbstract, isFinal);
        }


        /**
         * Superclass engines are initialised first, then one AttributeEngine per attribute in
         * declaration order.
         */
        protected void initialise() {
            super.initialise();

            // One set instance is given to both attribute engines, so whatever is added to it is
            // seen by both.
            Set<ValidationContext> affectingContexts;

            // new validation context, shared by all attributes
            affectingContexts = new HashSet<ValidationContext>();
            // Initialise attribute flightId

            TypeEngine defaultEngine = new ClassTypeEngine(FlightId.Engine.instance);


            // Left empty, so no per-context engine applies and the default ClassTypeEngine over
            // the FlightId engine is used.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();


            // Left empty, so no per-context presence rule overrides the attribute's default.
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();


            // Binds the flightId enum constant to its type engine; the same false flag is passed
            // for both attributes.
            this._flightId = new AttributeEngine<Attributes>(Attributes.flightId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // Initialise attribute flightCriticalityIndicator

            TypeEngine defaultEngine1 = new ClassTypeEngine(FlightCriticalityIndicator.Engine.instance);


            // Empty like the flightId map, so the FlightCriticalityIndicator default engine is
            // used.
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();


            // No per-context presence rules for the criticality indicator.
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();


            // Receives the same affectingContexts set as flightId.
            this._flightCriticalityIndicator = new AttributeEngine<Attributes>(Attributes.flightCriticalityIndicator, false, defaultEngine1,
                    contextualEngines1, contextualOptionality1, affectingContexts );
        }

        /** Method for creating an instace of DbqFlightUpdate */
        public DbqFlightUpdate create() {
            // Returns a new instance with both attributes null.
            return new DbqFlightUpdate();
        }
    }

    // Attributes
    private FlightId _flightId;
    /**
     * Written directly on the copy by deepCopyAttributes and read by every engine call in this
     * class.
     */
    private FlightCriticalityIndicator _flightCriticalityIndicator;
}
