/*
 * Models a query that pairs an optional originator with a departure planning information flight
 * command, and supports deep equality, validation, deep copy and delta computation over those two
 * attributes. Every operation first lets the Query superclass handle its own attributes, then
 * passes each attribute to its AttributeEngine on the singleton Engine.instance. Those engines are
 * assigned only in Engine.initialise, and every operation here dereferences them. Validate and
 * delta keep per-context visited records, keyed by the object or by an identity pair of objects,
 * so repeated or cyclic references reuse an earlier result.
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

/**
 *  Query carrying a departure planning information flight command
 */
public class DbcDeparturePlanningInformation extends Query  {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_DbcDeparturePlanningInformation";

    public String typeId() {return TYPE_ID;}

    /**
     * Returns the instance itself as its delta identifier, so object identity, not an attribute
     * value, pairs up the two sides.
     */
    public Object deltaId() { return this; }

    /**
     * Gives TYPE_ID when the invoker is this class or Query, its direct superclass; for instance
     * Query.class gives "_atfcm_DbcDeparturePlanningInformation", and any other class is left to
     * Query's implementation.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == DbcDeparturePlanningInformation.class || invokerClass == DbcDeparturePlanningInformation.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    private OptionalOriginator _optionalOriginator;
    public void setOptionalOriginator(OptionalOriginator _optionalOriginator) { this._optionalOriginator = _optionalOriginator; }
    public OptionalOriginator getOptionalOriginator()                         { return _optionalOriginator;  }

    private DeparturePlanningInformation _flightCommand;
    public void setFlightCommand(DeparturePlanningInformation _flightCommand) { this._flightCommand = _flightCommand; }
    public DeparturePlanningInformation getFlightCommand()                    { return _flightCommand;  }

    /**
     * Returns the superclass hash unchanged, so the originator and flight command do not influence
     * hashing.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy through a brand new IEM copy context, sharing no copy state with other copies.
     */
    public DbcDeparturePlanningInformation copy() { return (DbcDeparturePlanningInformation)deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    /**
     * Same reference means equal; otherwise the superclass check runs first, then the instanceof
     * test, then originator and flight command in turn, stopping at the first attribute that
     * differs.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this==o;
        if (!equals && super.deepEquals(o, context) && o instanceof DbcDeparturePlanningInformation) {
            DbcDeparturePlanningInformation that = (DbcDeparturePlanningInformation)o;
            equals = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator, that._optionalOriginator, context) &&
                Engine.instance._flightCommand.deepEquals(_flightCommand, that._flightCommand, context);
        }
        return equals;
    }

    /**
     * Marking visited before validateClass means a re-entrant call during validation takes the
     * cached branch rather than validating again; the error, which may be null, is recorded once
     * done.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the superclass error with attribute errors under this TYPE_ID; this class supplies
     * no element errors or named error lists, so both arguments are null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
    }

    /**
     * Begins with a null list and lets AttributeEngine.add fold in the originator result, then the
     * flight command result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._optionalOriginator.validate(_optionalOriginator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightCommand.validate(_flightCommand, context, version));
        return errors;
    }

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, superclass fields first.
     */
    public DbcDeparturePlanningInformation deepCopy(CopyContext context) {
        DbcDeparturePlanningInformation copy = new DbcDeparturePlanningInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbcDeparturePlanningInformation copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The casts agree with initialise, which gives the originator a union engine over
        // OptionalOriginator and the flight command a class engine over
        // DeparturePlanningInformation.
        copy._optionalOriginator = (OptionalOriginator)Engine.instance._optionalOriginator.deepCopy(_optionalOriginator, context);
        copy._flightCommand = (DeparturePlanningInformation)Engine.instance._flightCommand.deepCopy(_flightCommand, context);
    }

    /**
     * A null o gives a null-delta with left false and right true; a different type gives a type id
     * delta, for example left "_atfcm_DbcDeparturePlanningInformation" against right
     * "_atfcm_DbcArrivalPlanningInformation"; equal types give an attribute delta only when some
     * attribute differs, and otherwise null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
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
               // The cast depends on the type ids having matched in the check above.
               List<AttributeDelta> attributeDeltaList = deltaAttributes((DbcDeparturePlanningInformation)o, context);
               if (attributeDeltaList != null) {
                   delta = new ClassTypeDelta();
                   delta.setTypeId(typeId());
                   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                   attributeDeltaList.toArray(attributeDeltas);
                   delta.setAttributeDeltas(attributeDeltas);
               }
           }
           // A null result is not recorded as the pair's visited details.
           if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * When the context has no policy for TYPE_ID both attributes are compared by default; a policy
     * limits comparison to the attributes it contains and supplies the algorithm for each.
     */
    protected List<AttributeDelta> deltaAttributes(DbcDeparturePlanningInformation that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(_optionalOriginator, that._optionalOriginator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(_flightCommand, that._flightCommand, context));
        } else {
            if(classPolicy.containsAttribute(DbcDeparturePlanningInformation.Attributes.optionalOriginator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbcDeparturePlanningInformation.Attributes.optionalOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(_optionalOriginator, that._optionalOriginator, algorithm, context));
            }
            if(classPolicy.containsAttribute(DbcDeparturePlanningInformation.Attributes.flightCommand)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbcDeparturePlanningInformation.Attributes.flightCommand);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(_flightCommand, that._flightCommand, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute names used as keys by the attribute engines and delta policies; each constant
     * claims support for every NMVersion.
     */
    public enum Attributes implements Versioned { optionalOriginator,flightCommand;

         public boolean isSupportedBy(NMVersion version) {
            return true;
       	}
    }

    /**
     * Reports this class as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
            return true;
    }

    public static class Engine extends Query.Engine {
        /**
         * The singleton every instance method reads, created as a concrete, non-final engine.
         */
        public static final DbcDeparturePlanningInformation.Engine instance = new DbcDeparturePlanningInformation.Engine(DbcDeparturePlanningInformation.class, false, false);

        public AttributeEngine<DbcDeparturePlanningInformation.Attributes> _optionalOriginator;
        public AttributeEngine<DbcDeparturePlanningInformation.Attributes> _flightCommand;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * One affectingContexts set is shared by both attribute engines, and the contextual engine
         * and optionality maps start empty, leaving only the default engines in effect.
         */
        protected void initialise() {
            super.initialise();
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _optionalOriginator = new AttributeEngine(DbcDeparturePlanningInformation.Attributes.optionalOriginator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

              // New maps are built here so the flight command engine holds maps separate from the
              // originator engine's.
              defaultEngine = new ClassTypeEngine(DeparturePlanningInformation.Engine.instance);
              contextualEngines = new HashMap<ValidationContext, TypeEngine>();
              contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _flightCommand = new AttributeEngine(DbcDeparturePlanningInformation.Attributes.flightCommand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Produces an empty instance with both attributes null.
         */
        public DbcDeparturePlanningInformation create() { return new DbcDeparturePlanningInformation(); }
    }

}
