package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
 * Business Id describing a route segment by its from and to points.
 */
public class RouteSegmentId extends EntityId {

    private static final long serialVersionUID = 1L;

    /**
     * Constant defining the UniversalId of this class.
     */
    public static final String TYPE_ID = "airspace_fua_RouteSegmentId";

    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * Gets the Universal Id of this class if the specified <code>classType</code>
     * is this class or its superclass, otherwise the one resolved by the parent class.
     *
     * @param classType the Class to compare.
     * @return the matching Universal Id.
     */
    public String typeId(Class<?> classType) {
        // The result is TYPE_ID for this class and for its direct superclass (EntityId). Any other
        // class is resolved by the superclass chain.
        return ((classType == RouteSegmentId.class || classType == RouteSegmentId.class.getSuperclass()) ?
                TYPE_ID :
                super.typeId(classType));
    }

    /**
     * fromPointBid field.
     */
    private String _fromPointBid;

    /**
     * Sets the fromPointBid field.
     *
     * @param fromPointBid The fromPointBid to set.
     */
    public void setFromPointBid(String fromPointBid) {
        _fromPointBid = fromPointBid;
    }

    /**
     * Gets the fromPointBid field.
     *
     * @return fromPointBid
     */
    public String getFromPointBid() {
        return _fromPointBid;
    }

    /**
     * fromPointUuid field.
     */
    private String _fromPointUuid;

    /**
     * Sets the fromPointUuid field.
     *
     * @param fromPointUuid The fromPointUuid to set.
     */
    public void setFromPointUuid(String fromPointUuid) {
        _fromPointUuid = fromPointUuid;
    }

    /**
     * Gets the fromPointUuid field.
     *
     * @return fromPointUuid
     */
    public String getFromPointUuid() {
        return _fromPointUuid;
    }

    /**
     * toPointBid field.
     */
    private String _toPointBid;

    /**
     * Sets the toPointBid field.
     *
     * @param toPointBid The toPointBid to set.
     */
    public void setToPointBid(String toPointBid) {
        _toPointBid = toPointBid;
    }

    /**
     * Gets the toPointBid field.
     *
     * @return toPointBid
     */
    public String getToPointBid() {
        return _toPointBid;
    }

    /**
     * toPointUuid field.
     */
    private String _toPointUuid;

    /**
     * Sets the toPointUuid field.
     *
     * @param toPointUuid The toPointUuid to set.
     */
    public void setToPointUuid(String toPointUuid) {
        _toPointUuid = toPointUuid;
    }

    /**
     * Gets the toPointUuid field.
     *
     * @return toPointUuid
     */
    public String getToPointUuid() {
        return _toPointUuid;
    }

    /**
     * fromPointNavAid field.
     */
    private boolean _fromPointNavAid;

    /**
     * Sets the fromPointNavAid field.
     *
     * @param fromPointNavAid The fromPointNavAid to set.
     */
    public void setFromPointNavAid(boolean fromPointNavAid) {
        _fromPointNavAid = fromPointNavAid;
        // Assigning a value is the only way to clear the undefined flag. Setting false is
        // therefore different from leaving the field undefined.
        _fromPointNavAidNull = false;
    }

    /**
     * Gets the fromPointNavAid field.
     *
     * @return fromPointNavAid
     */
    public boolean getFromPointNavAid() {
        // A new instance starts with this flag set, so this getter throws until setFromPointNavAid
        // has been called. Callers should check isFromPointNavAidNull first when the value may be
        // undefined.
        if (_fromPointNavAidNull) {
            throw new UndefinedPrimitiveFieldException("fromPointNavAid");
        }
        return _fromPointNavAid;
    }

    /**
     * fromPointNavAid field null state flag.
     */
    private boolean _fromPointNavAidNull = true;

    /**
     * Sets the fromPointNavAid field to an undefined state.
     */
    public void setFromPointNavAidNull() {
        // Only the flag changes and the old primitive value stays in the field. The getter,
        // deepEquals, validation and delta all go by the flag, so that stale value is never
        // reported.
        _fromPointNavAidNull = true;
    }

    /**
     * Checks the field's null state.
     *
     * @return <code>true</code> if the field is undefined, <code>false</code> otherwise.
     */
    public boolean isFromPointNavAidNull() {
        return _fromPointNavAidNull;
    }

    /**
     * toPointNavAid field.
     */
    private boolean _toPointNavAid;

    /**
     * Sets the toPointNavAid field.
     *
     * @param toPointNavAid The toPointNavAid to set.
     */
    public void setToPointNavAid(boolean toPointNavAid) {
        _toPointNavAid = toPointNavAid;
        _toPointNavAidNull = false;
    }

    /**
     * Gets the toPointNavAid field.
     *
     * @return toPointNavAid
     */
    public boolean getToPointNavAid() {
        // Same rule as fromPointNavAid: this throws until setToPointNavAid has been called, or
        // again after setToPointNavAidNull.
        if (_toPointNavAidNull) {
            throw new UndefinedPrimitiveFieldException("toPointNavAid");
        }
        return _toPointNavAid;
    }

    /**
     * toPointNavAid field null state flag.
     */
    private boolean _toPointNavAidNull = true;

    /**
     * Sets the toPointNavAid field to an undefined state.
     */
    public void setToPointNavAidNull() {
        _toPointNavAidNull = true;
    }

    /**
     * Checks the field's null state.
     *
     * @return <code>true</code> if the field is undefined, <code>false</code> otherwise.
     */
    public boolean isToPointNavAidNull() {
        return _toPointNavAidNull;
    }

    public int hashCode() {
        // Only the inherited hash is used, and the point fields play no part. Two ids that differ
        // only in from/to points get the same hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * A copy always uses an IEM copy context, whatever context the caller might otherwise hold.
     */
    public RouteSegmentId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other,
                              EqualsContext context) {

        // An identical reference returns true at once, without calling super.deepEquals. Otherwise
        // the inherited fields must match first, and an other that is not a RouteSegmentId gives
        // false.
        boolean equals = (this == other);

        if (!equals &&
                super.deepEquals(other, context)) {
            if (other instanceof RouteSegmentId) {
                RouteSegmentId that = (RouteSegmentId) other;
                equals =
                        Engine.instance._fromPointBid.deepEquals(this._fromPointBid,
                                that._fromPointBid,
                                context) &&
                                Engine.instance._fromPointUuid.deepEquals(this._fromPointUuid,
                                        that._fromPointUuid,
                                        context) &&
                                Engine.instance._toPointBid.deepEquals(this._toPointBid,
                                        that._toPointBid,
                                        context) &&
                                Engine.instance._toPointUuid.deepEquals(this._toPointUuid,
                                        that._toPointUuid,
                                        context) &&
                                Engine.instance._fromPointNavAid.deepEquals(this._fromPointNavAid,
                                        this._fromPointNavAidNull,
                                        that._fromPointNavAid,
                                        that._fromPointNavAidNull,
                                        context) &&
                                Engine.instance._toPointNavAid.deepEquals(this._toPointNavAid,
                                        this._toPointNavAidNull,
                                        that._toPointNavAid,
                                        that._toPointNavAidNull,
                                        context);
            }
        }
        return equals;
    }

    /**
     * Validates this object.
     *
     * @param context <code>ValidateContext</code> object.
     * @param version NMVersion for validation.
     * @return This object's validation errors.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Results are memoised per context, so an object reached several times in one graph is
        // validated once. The object is marked visited before validateClass runs, which stops a
        // cycle from recursing back into it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates current object's Class i.e. its declared attributes.
     * The method handles validation errors inherited from its parent Class.
     *
     * @param context ValidateContext object.
     * @param version NMVersion for validation.
     * @return This object's validation errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Errors inherited from the parent class are merged with this class's attribute errors
        // into one result.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Model element & class constraint violations
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Adds new validation errors or creates validation error and adds result if any
        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates this object's attributes.
     *
     * @param context ValidateContext object.
     * @param version NMVersion for validation.
     * @return This object's validation errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Each attribute's errors are added in declaration order, fromPointBid first.
        errors =
                AttributeEngine.add(errors, Engine.instance._fromPointBid.validate(this._fromPointBid,
                        context,
                        version));
        errors =
                AttributeEngine.add(errors, Engine.instance._fromPointUuid.validate(this._fromPointUuid,
                        context,
                        version));
        errors =
                AttributeEngine.add(errors, Engine.instance._toPointBid.validate(this._toPointBid,
                        context,
                        version));
        errors =
                AttributeEngine.add(errors, Engine.instance._toPointUuid.validate(this._toPointUuid,
                        context,
                        version));
        // The undefined flag is passed alongside the primitive value, so validation can tell an
        // unset boolean from false.
        errors =
                AttributeEngine.add(errors, Engine.instance._fromPointNavAid.validate(this._fromPointNavAid,
                        this._fromPointNavAidNull,
                        context,
                        version));
        errors =
                AttributeEngine.add(errors, Engine.instance._toPointNavAid.validate(this._toPointNavAid,
                        this._toPointNavAidNull,
                        context,
                        version));

        return errors;
    }

    public RouteSegmentId deepCopy(CopyContext context) {
        // A subclass overriding deepCopy must create its own type. This method always builds a
        // plain RouteSegmentId.
        RouteSegmentId copy = new RouteSegmentId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RouteSegmentId copy, CopyContext context) {
        // Inherited attributes are copied first, then the four strings through their attribute
        // engines.
        super.deepCopyAttributes(copy, context);

        copy._fromPointBid =
                (String) Engine.instance._fromPointBid.deepCopy(this._fromPointBid,
                        context);
        copy._fromPointUuid =
                (String) Engine.instance._fromPointUuid.deepCopy(this._fromPointUuid,
                        context);
        copy._toPointBid =
                (String) Engine.instance._toPointBid.deepCopy(this._toPointBid,
                        context);
        copy._toPointUuid =
                (String) Engine.instance._toPointUuid.deepCopy(this._toPointUuid,
                        context);
        // Booleans are copied together with their undefined flags, so an undefined source stays
        // undefined in the copy instead of becoming false.
        copy._fromPointNavAid = this._fromPointNavAid;
        copy._fromPointNavAidNull = this._fromPointNavAidNull;
        copy._toPointNavAid = this._toPointNavAid;
        copy._toPointNavAidNull = this._toPointNavAidNull;

    }

    /**
     * Calculates the change to go from this version to the 'other'
     *
     * @param other   The other object to compare with.
     * @param context DeltaContext to be used to get the policy on how to delta.
     * @return <code>ClassTypeDelta</code> with all the differences between this object and the
     *         other. As the ClassTypeDelta is a container and it is not a leaf class (a subclass is always
     *         possible) the object returned is always of the ClassTypeDelta class. It will return null if no
     *         difference are found.
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        // The (this, other) pair is marked visited before any comparison, so a cycle that leads
        // back to this pair returns early instead of recursing.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other yields a delta holding only a null marker (left false, right true),
            // with no attribute deltas.
            if (other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Other reports the same type id, so it is handled as a RouteSegmentId. A null
                // list means no attribute differs, and the delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteSegmentId) other, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as visited details. A pair with no difference
            // leaves no details behind.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    /**
     * Calculates the change in the current object's attributes to go from this version to the 'other'
     *
     * @param other   The other object to compare with.
     * @param context DeltaContext to be used to get the policy on how to delta.
     * @return List of <code>AttributeDelta</code> with all the differences between this object and the
     * other.
     */
    protected List<AttributeDelta> deltaAttributes(RouteSegmentId other,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(other,
                context);

        // The policy is looked up by TYPE_ID, not typeId(). With no policy, all six attributes are
        // compared using their default algorithms. With a policy, only the attributes it lists are
        // compared, each with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._fromPointBid.delta(this._fromPointBid,
                            other._fromPointBid,
                            context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._fromPointUuid.delta(this._fromPointUuid,
                            other._fromPointUuid,
                            context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._toPointBid.delta(this._toPointBid,
                            other._toPointBid,
                            context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._toPointUuid.delta(this._toPointUuid,
                            other._toPointUuid,
                            context));
            // An undefined boolean is passed as null rather than its primitive value. Defined
            // versus undefined then shows up as a difference, and two undefined fields compare
            // alike whatever stale value they hold.
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._fromPointNavAid.delta(
                            (this._fromPointNavAidNull ?
                                    null :
                                    Boolean.valueOf(this._fromPointNavAid)),
                            (other._fromPointNavAidNull ?
                                    null :
                                    Boolean.valueOf(other._fromPointNavAid)),
                            context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._toPointNavAid.delta(
                            (this._toPointNavAidNull ?
                                    null :
                                    Boolean.valueOf(this._toPointNavAid)),
                            (other._toPointNavAidNull ?
                                    null :
                                    Boolean.valueOf(other._toPointNavAid)),
                            context));
        } else {
            // An attribute the policy leaves out produces no delta, even when the two values
            // differ.
            if (classPolicy.containsAttribute(Attributes.fromPointBid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPointBid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._fromPointBid.delta(this._fromPointBid,
                                other._fromPointBid,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.fromPointUuid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPointUuid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._fromPointUuid.delta(this._fromPointUuid,
                                other._fromPointUuid,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.toPointBid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPointBid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._toPointBid.delta(this._toPointBid,
                                other._toPointBid,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.toPointUuid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPointUuid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._toPointUuid.delta(this._toPointUuid,
                                other._toPointUuid,
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.fromPointNavAid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPointNavAid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._fromPointNavAid.delta(
                                (this._fromPointNavAidNull ?
                                        null :
                                        Boolean.valueOf(this._fromPointNavAid)),
                                (other._fromPointNavAidNull ?
                                        null :
                                        Boolean.valueOf(other._fromPointNavAid)),
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.toPointNavAid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPointNavAid);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._toPointNavAid.delta(
                                (this._toPointNavAidNull ?
                                        null :
                                        Boolean.valueOf(this._toPointNavAid)),
                                (other._toPointNavAidNull ?
                                        null :
                                        Boolean.valueOf(other._toPointNavAid)),
                                algorithm,
                                context));
            }
        }
        return deltas;
    }

    /**
     * RouteSegmentId attributes.
     */
    public enum Attributes implements Versioned {
        /**
         * uuid sits first in this enum but has no attribute engine or field in this class. It is
         * not validated, copied or compared here.
         */
        uuid,
        /**
         * fromPointBid.
         */
        fromPointBid,
        /**
         * fromPointUuid.
         */
        fromPointUuid,
        /**
         * toPointBid.
         */
        toPointBid,
        /**
         * toPointUuid.
         */
        toPointUuid,
        /**
         * fromPointNavAid.
         */
        fromPointNavAid,
        /**
         * toPointNavAid.
         */
        toPointNavAid;

        /**
         * Checks if this enum value is defined in the specified NMVersion.
         *
         * @param version the NMVersion to check.
         * @return <code>true</code> if it is defined,
         *         <code>false</code> otherwise.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported in every NMVersion.
            boolean result = true;

            return result;
        }

    }

    /**
     * Checks if current class is defined in the specified NMVersion.
     *
     * @param version the NMVersion to check.
     * @return <code>true</code> if the class is defined,
     *         <code>false</code> otherwise.
     */
    public boolean isSupportedBy(NMVersion version) {
        // This class is reported as defined in every NMVersion.
        boolean result = true;

        return result;
    }

    /**
     * RouteSegmentId Engine.
     */
    public static class Engine extends EntityId.Engine {

        /**
         * RouteSegmentId static Engine instance.
         */
        public static final Engine instance = new Engine(RouteSegmentId.class,
                false,
                false);

        /**
         * These fields are set only in initialise(), not in the constructor.
         */
        public AttributeEngine<Attributes> _fromPointBid;
        public AttributeEngine<Attributes> _fromPointUuid;
        public AttributeEngine<Attributes> _toPointBid;
        public AttributeEngine<Attributes> _toPointUuid;
        public AttributeEngine<Attributes> _fromPointNavAid;
        public AttributeEngine<Attributes> _toPointNavAid;

        /**
         * Protected constructor prevents public instantiation.
         */
        protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal) {
            super(classType, isAbstract, isFinal);
        }

        protected void initialise() {
            // Inherited attribute engines are set up before this class's own.
            super.initialise();
            TypeEngine engine;
            // One set is shared by all six attribute engines, not copied for each.
            HashSet<ValidationContext> possibleValidationContexts = new HashSet<ValidationContext>();
            //Populates type engine for attribute "fromPointBid"
            engine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null);
            // Both contextual maps stay empty, so no context-specific engine or optionality is
            // registered for this attribute.
            Map<ValidationContext, TypeEngine> fromPointBidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> fromPointBidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._fromPointBid =
                    new AttributeEngine<Attributes>(Attributes.fromPointBid,
                            true,
                            engine,
                            fromPointBidContextualEngines,
                            fromPointBidContextualOptionality,
                            possibleValidationContexts);

            //Populates type engine for attribute "fromPointUuid"
            engine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null);
            Map<ValidationContext, TypeEngine> fromPointUuidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> fromPointUuidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._fromPointUuid =
                    new AttributeEngine<Attributes>(Attributes.fromPointUuid,
                            true,
                            engine,
                            fromPointUuidContextualEngines,
                            fromPointUuidContextualOptionality,
                            possibleValidationContexts);

            //Populates type engine for attribute "toPointBid"
            engine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null);
            Map<ValidationContext, TypeEngine> toPointBidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> toPointBidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._toPointBid =
                    new AttributeEngine<Attributes>(Attributes.toPointBid,
                            true,
                            engine,
                            toPointBidContextualEngines,
                            toPointBidContextualOptionality,
                            possibleValidationContexts);

            //Populates type engine for attribute "toPointUuid"
            engine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null);
            Map<ValidationContext, TypeEngine> toPointUuidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> toPointUuidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._toPointUuid =
                    new AttributeEngine<Attributes>(Attributes.toPointUuid,
                            true,
                            engine,
                            toPointUuidContextualEngines,
                            toPointUuidContextualOptionality,
                            possibleValidationContexts);

            //Populates type engine for attribute "fromPointNavAid"
            engine =
                    new BooleanTypeEngine();
            Map<ValidationContext, TypeEngine> fromPointNavAidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> fromPointNavAidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._fromPointNavAid =
                    new AttributeEngine<Attributes>(Attributes.fromPointNavAid,
                            true,
                            engine,
                            fromPointNavAidContextualEngines,
                            fromPointNavAidContextualOptionality,
                            possibleValidationContexts);

            //Populates type engine for attribute "toPointNavAid"
            engine =
                    new BooleanTypeEngine();
            Map<ValidationContext, TypeEngine> toPointNavAidContextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> toPointNavAidContextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            this._toPointNavAid =
                    new AttributeEngine<Attributes>(Attributes.toPointNavAid,
                            true,
                            engine,
                            toPointNavAidContextualEngines,
                            toPointNavAidContextualOptionality,
                            possibleValidationContexts);

        }


        /**
         * A fresh instance has null strings and both booleans undefined.
         */
        public RouteSegmentId create() {
            return new RouteSegmentId();
        }
    }
}
