/*
 * Models a route track portion that adds one optional integer, the virtual length, to what the
 * parent track portion class holds. Equality, copying, validation and delta each call the parent's
 * version first and then handle the virtual length. The shared Engine singleton holds the
 * attribute engine that compares, validates and deltas that value. Validation and delta record
 * each visited object or object pair in their context, so an object reached again in the same
 * context reuses the earlier result instead of being processed again.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class RouteTrackPortion extends AbstractTrackPortion {
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(). delta compares it between the two objects, and
     * deltaAttributes uses it as the key for looking up a class delta policy.
     */
    public static final String TYPE_ID = "_env_rt_RouteTrackPortion";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns this class's type id when the caller is this class or its direct superclass, so
     * parent-class code asking for itself gets this subclass's id. Any other invoker is passed up
     * to the parent's rule.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == RouteTrackPortion.class ||
            invokerClass == RouteTrackPortion.class.getSuperclass()) {
            return RouteTrackPortion.TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Holds a meaningful value only while _virtualLengthNull is false.
     */
    private int _virtualLength;
    /**
     * Starts true, so a new instance has no virtual length until setVirtualLength is called; a
     * primitive int cannot express absence by itself.
     */
    private boolean _virtualLengthNull = true;

    public RouteTrackPortion() {
    }

    public void setVirtualLength(int virtualLength) {
        _virtualLength = virtualLength;
        _virtualLengthNull = (false);
    }

    /**
     * @throws UndefinedPrimitiveFieldException when null
    */
    public int getVirtualLength() {
        // Reading an unset value throws instead of returning the default 0, so check
        // isVirtualLengthNull first when the field may be unset.
        if (_virtualLengthNull) {
            throw new UndefinedPrimitiveFieldException("virtualLength");
        }
        return _virtualLength;
    }

    /**
     * Sets this field to be null and not set
    */
    public void setVirtualLengthNull() {
        // Only the flag changes. The old number stays in _virtualLength but is no longer reported,
        // and a later setVirtualLength overwrites it.
        _virtualLengthNull = (true);
    }

    /**
     * Indicates whether this field is not set and null
    */
    public boolean isVirtualLengthNull() {
        return _virtualLengthNull;
    }

    public int hashCode() {
        // Only the parent's hash is used; the virtual length takes no part in it.
        int result = super.hashCode();

        return result;
    }

    public selveria.cfmu.cua.domain.env.rt.RouteTrackPortion copy(){
        // Each call copies with a new IEM copy context, so no copy state is shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is a shortcut: the same object is equal without further checks.
        boolean equals = (this == o);
        // The parent's attributes must match before the virtual length is examined; if they do
        // not, equals stays false.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof RouteTrackPortion) {
                RouteTrackPortion that = (RouteTrackPortion)o;
                // Both the value and the null flag go to the attribute engine, so the engine can
                // tell an unset length from a set one even when both stored ints are 0.
                equals =
                    Engine.instance._virtualLength.deepEquals(_virtualLength,
                                                              _virtualLengthNull,
                                                              that._virtualLength,
                                                              that._virtualLengthNull,
                                                              context);
            } else {
                equals = false;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check validates an object reached more than once only once. The flag is set
        // before validateClass runs, so a path that leads back to this object takes the else
        // branch instead of validating it again.
        if (!context.wasVisited(this)) {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        } else {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the parent's class-level result and merges this class's attribute errors
        // into it under this type's id. The two string-keyed error arguments are passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts as null and is built by AttributeEngine.add from the virtual length's
        // validation result, which takes the null flag into account.
        errors = AttributeEngine.add(errors,
                                     Engine.instance._virtualLength.validate(_virtualLength,
                                                                             _virtualLengthNull,
                                                                             context,
                                                                             version));
        return errors;
    }

    /**
     * Creates a new RouteTrackPortion with the same values for all the attributes
     * as this one.
     *
     * @param context
     *     Context of the deep copy.
     * @return
     *     The copy.
     */
    public selveria.cfmu.cua.domain.env.rt.RouteTrackPortion deepCopy(CopyContext context) {
        // Builds an empty instance and lets deepCopyAttributes fill it.
        RouteTrackPortion copy = new RouteTrackPortion();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected method used to deep copy the attributes from
     * this RouteTrackPortion into a copied instance.
     *
     * <p>
     * This method is called internally from the
     * {@link RouteTrackPortion#deepCopy} method
     * and the deepCopyAttributes methods of
     * derived classes.
     *
     * @param copy
     *    Copied object
     * @param context
     *    Copy context.
     */
    protected void deepCopyAttributes(RouteTrackPortion copy,
                                      CopyContext context) {
        // The parent's attributes are copied first. The virtual length is a primitive, so its
        // value and flag are copied as they are.
        super.deepCopyAttributes(copy, context);
        copy._virtualLength = _virtualLength;
        copy._virtualLengthNull = _virtualLengthNull;
    }

    /**
     * See {@link selveria.cfmu.common.em.ModelObject#delta(ModelObject)}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) keys the visited record, so comparing the same two objects again in
        // one context returns the stored delta instead of walking them again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (!context.wasVisited(identityPair)) {
            context.setVisited(identityPair);
            // A null other side yields a delta that records only the null change: false on the
            // left for this object, true on the right.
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
                // The cast relies on the type ids having matched.
                RouteTrackPortion that = (RouteTrackPortion)o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // With no attribute deltas, delta stays null and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        } else {
            // A pair already visited in this context returns whatever was stored for it.
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        return delta;
    }

    /**
     * Deltas the attributes of this instance with the attributes of the passed
     * instance.
     *
     * <p>
     * Derived class should call this method in order to delta the attributes of
     * the parent class.
     * The delta result of the parent class's attributes will be then returned.
     *
     * @param that
     *    Object to which this instance is deltaed
     * @param context
     *    Delta context
     * @return
     *    The list of deltas
     */
    protected List<AttributeDelta> deltaAttributes(RouteTrackPortion that, DeltaContext context) {
        // The parent's attribute deltas come first, and this class's delta is added to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under this type id limits which attributes are compared and chooses
        // the algorithm for each.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy the virtual length is always compared, and an unset field is passed
            // as null. For example, 5 here and unset in that becomes delta(5, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._virtualLength.delta(_virtualLengthNull ? null : Integer.valueOf(
                                                                                                                             _virtualLength),
                                                                                      that._virtualLengthNull ? null : Integer.valueOf(
                                                                                                                                  that._virtualLength),
                                                                                      context));
        } else if (classPolicy.containsAttribute(Attributes.virtualLength)) {
            // With a policy, the virtual length is compared only if the policy names it, using the
            // policy's algorithm for it; otherwise no delta is added for it.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.virtualLength);
            deltas = AttributeEngine.add(deltas, Engine.instance._virtualLength.delta(_virtualLengthNull ? null : Integer.valueOf(
                                                                                                                             _virtualLength),
                                                                                      that._virtualLengthNull ? null : Integer.valueOf(
                                                                                                                                  that._virtualLength),
                                                                                      algorithm,
                                                                                      context));
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {
        /**
         * Six constants are listed, but this class's own code uses only virtualLength, which keys
         * the attribute engine and the policy lookups.
         */
        firstPoint, lastPoint, cdrDefinitions, length, verticalLimits, virtualLength;

        /**
* See {@link selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)}
        */
        public boolean isSupportedBy(NMVersion version) {
            // Every constant reports support for every version.
            return true;
        }
    }

    /**
     * See {@link selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)}
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine for RouteTrackPortion.
     *
     * <p>It is an internal class and should not be used.
     */
    static public class Engine extends AbstractTrackPortion.Engine {
        /**
         * Single shared engine that the instance methods reach through Engine.instance. It is
         * built with this class as its type, not abstract and not final.
         */
        public static final Engine instance = new Engine(RouteTrackPortion.class, false, false);

        /**
         * Assigned in initialise and used by deepEquals, validateAttributes and deltaAttributes
         * for the virtual length.
         */
        public AttributeEngine<Attributes> _virtualLength;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // The virtual length uses one int type engine in every context; both the contextual
            // engine map and the optionality map are left empty.
            defaultEngine = (new IntTypeEngine(null, null, false, false));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _virtualLength = new AttributeEngine(RouteTrackPortion.Attributes.virtualLength, true,
                                                 defaultEngine, contextualEngines, contextualOptionality,
                                                 affectingContexts);

        }

        /**
         * Returns a new instance with the virtual length unset.
         */
        public RouteTrackPortion create() {
            return new RouteTrackPortion();
        }

    }
}
