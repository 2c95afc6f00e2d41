package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/**
 * Flight reply that adds a point id and optional minimum and maximum flight levels. Each level is
 * a primitive int paired with a null flag, so "absent" is kept apart from a real value such as 0.
 */
public class DbFlightReply
    extends FlightReply {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbFlightReply";
    private String _pointId;
    private int _minFl;
    /**
     * Starts true, so a new object has no minimum level and getMinFl throws until setMinFl is
     * called.
     */
    private boolean _minFlNull = true;
    private int _maxFl;
    private boolean _maxFlNull = true;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the object itself, so delta matching goes by instance, not by
        // attribute values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        final String typeId;
        // Callers from this class or its direct superclass get this type id; any other caller
        // class is resolved by the superclass chain.
        if (invokerClass == DbFlightReply.class ||
                invokerClass == DbFlightReply.class.getSuperclass()) {
            typeId = TYPE_ID;
        } else {
            typeId = super.typeId(invokerClass);
        }
        return typeId;
    }

    /**
     * Set the value of <code>pointId</code> for this object.
     *
     * @param pointId the new value of <code>pointId</code>.
     */
    public void setPointId(String pointId) {
        _pointId = pointId;
    }

    /**
     * Get the value of <code>pointId</code> for this object.
     *
     * @return the value of <code>pointId</code> attribute for this object.
     */
    public String getPointId() {
        return _pointId;
    }

    /**
     * Set the value of <code>minFl</code> for this object.
     *
     * @param minFl the new value of <code>minFl</code>.
     */
    public void setMinFl(int minFl) {
        _minFl = minFl;
        // Setting a value always clears the null flag, including for 0 or negative levels.
        _minFlNull = false;
    }

    /**
     * Get the value of <code>minFl</code> for this object.
     *
     * @return the value of <code>minFl</code> attribute for this object.
     * @throws UndefinedPrimitiveFieldException when the value of this attribute is not defined.
     */
    public int getMinFl()
        throws UndefinedPrimitiveFieldException {
        if (_minFlNull) {
            throw new UndefinedPrimitiveFieldException("minFl");
        }
        return _minFl;
    }

    public void setMinFlNull() {
        // Only raises the flag; the old _minFl stays in the field, but getMinFl throws and copy,
        // equals, delta and validation all receive the flag with it.
        _minFlNull = true;
    }

    public boolean isMinFlNull() {
        return _minFlNull;
    }

    /**
     * Set the value of <code>maxFl</code> for this object.
     *
     * @param maxFl the new value of <code>maxFl</code>.
     */
    public void setMaxFl(int maxFl) {
        _maxFl = maxFl;
        _maxFlNull = false;
    }

    /**
     * Get the value of <code>maxFl</code> for this object.
     *
     * @return the value of <code>maxFl</code> attribute for this object.
     * @throws UndefinedPrimitiveFieldException when the value of this attribute is not defined.
     */
    public int getMaxFl()
        throws UndefinedPrimitiveFieldException {
        if (_maxFlNull) {
            throw new UndefinedPrimitiveFieldException("maxFl");
        }
        return _maxFl;
    }

    public void setMaxFlNull() {
        // Same rule as setMinFlNull: the stale _maxFl value is kept but hidden behind the flag.
        _maxFlNull = true;
    }

    public boolean isMaxFlNull() {
        return _maxFlNull;
    }

    /**
     * Computes a hashcode for this object, taken from the inherited (super type) hashcode.
     *
     * @return a hashcode for this object.
     */
    @Override
    public int hashCode() {
        // pointId, minFl and maxFl do not feed the hash, so replies differing only in these fields
        // hash alike.
        int code = super.hashCode();
        return code;
    }

    /**
     * Provides a deep copy of this object in current run-time type.
     * <p/>
     * The result is equal but <b>not identical</b> to this object. This is done by recursively
     * copying all its attributes.
     *
     * @return a copy of this object.
     */
    @Override
    public DbFlightReply copy() {
        // A shallow entry point: a fresh IEM copy context per call, so nothing is shared with
        // other copy runs.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Verifies if this object and the one passed in argument are equivalent.
     * <p/>
     * By default, two model objects of the same type are equivalent if and only if all their
     * attribute values are equivalent or both null.
     *
     * @param o       the object to compare
     * @param context this context permits to perform several algorithms (deep comparison,bag
     *                equality...)
     * @return <i>true</i> if the objects are equivalent, <i>false</i> otherwise.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity ends the check at once; otherwise the superclass must agree first, and a
        // non-DbFlightReply argument leaves the result false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbFlightReply) {
                DbFlightReply that = (DbFlightReply) o;
                // Each level is compared as a value plus its null flag, so an unset level and a
                // set level of the same number can be told apart.
                equals =
                    Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context) &&
                        Engine.instance._minFl.deepEquals(this._minFl, this._minFlNull,
                            that._minFl,
                            that._minFlNull, context) &&
                        Engine.instance._maxFl.deepEquals(this._maxFl, this._maxFlNull,
                            that._maxFl,
                            that._maxFlNull, context);
            }
        }
        return equals;
    }

    /**
     * Implementation for method. DON'T OVERRIDE in subclasses but {@link #validateClass} if needed
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marked visited before validateClass runs, so a reference cycle back to this object takes
        // the cached branch instead of recursing forever.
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
     * Performs validation check of this object (invariant rules).
     * <p/>
     * If no invariant rule is broken, this method return null
     *
     * @param context <code>ValidateContext</code> to use for check
     * @return a non-null message if some invariant rule(s) are broken
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors come first and are merged with this class's attribute errors under
        // this type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // This class has no element-level or grouped errors of its own, so nulls are passed.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion version) {
        // Starts null and stays null when no attribute reports an error; AttributeEngine.add only
        // grows it.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
            Engine.instance._pointId.validate(this._pointId, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._minFl.validate(this._minFl, this._minFlNull,
                context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._maxFl.validate(this._maxFl, this._maxFlNull,
                context, version));
        return errors;
    }

    /**
     * Provides a deep copy of this object in current run-time type.
     * <p/>
     * The result is equal but <b>not identical</b> to this object. This is done by recursively
     * copying all its attributes.
     *
     * @param context This context registered already copied objects to resolve cyclic references.
     * @return the new deep copied object.
     */
    @Override
    public DbFlightReply deepCopy(CopyContext context) {
        // The concrete type is built here; deepCopyAttributes fills the superclass fields first,
        // then this class's.
        DbFlightReply copy = new DbFlightReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbFlightReply copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // pointId goes through its engine with the shared context. The levels are copied together
        // with their flags, so an absent level stays absent in the copy.
        copy._pointId = (String) Engine.instance._pointId.deepCopy(this._pointId, context);
        copy._minFl = this._minFl;
        copy._minFlNull = this._minFlNull;
        copy._maxFl = this._maxFl;
        copy._maxFlNull = this._maxFlNull;
    }

    /**
     * This method is responsible for delta calculations between <code>this</code> and
     * <code>that</code>
     * as if <code>this</code> was the mirror object, and <code>that</code> was this object's
     * supposed equivalent.
     * <ul><i>
     * <li>If there are no differences, the method returns <code>null</code>.</li>
     * <li>If there are differences, it returns a {@link ClassTypeDelta} that
     * describes the changes.</li>
     * </i></ul>
     *
     * @param o       the object to compare against
     * @param context this parameter allows calculation optimisation
     * @return differences into <code>ClassTypeDelta</code>, <code>null</code> otherwise
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is marked visited before its delta is computed, so cyclic graphs stop
        // at the second visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart is shown only as a null delta: left false, right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast depends on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbFlightReply) o,
                    context);
                // A null list means no attribute differs, and then the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only real deltas are stored; a pair with no differences stays visited but has no
            // details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbFlightReply that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, every attribute is compared with its default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._pointId.delta(this._pointId, that._pointId, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._minFl.delta(this._minFlNull ? null : Integer.valueOf(this._minFl),
                    that._minFlNull ? null : Integer.valueOf(that._minFl), context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._maxFl.delta(this._maxFlNull ? null : Integer.valueOf(this._maxFl),
                    that._maxFlNull ? null : Integer.valueOf(that._maxFl), context));
        } else {
            if (classPolicy.containsAttribute(Attributes.pointId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    Attributes.pointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta(this._pointId,
                    that._pointId,
                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._minFl.delta(
                    this._minFlNull ? null : Integer.valueOf(this._minFl),
                    that._minFlNull ? null : Integer.valueOf(that._minFl),
                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFl)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
                deltas = AttributeEngine.add(deltas, Engine.instance._maxFl.delta(
                    this._maxFlNull ? null : Integer.valueOf(this._maxFl),
                    that._maxFlNull ? null : Integer.valueOf(that._maxFl),
                    algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute keys used by delta policies and attribute engines. isSupportedBy returns true for
     * every version.
     */
    public static enum Attributes
        implements Versioned {
        pointId,
        minFl,
        maxFl;

        /**
         * Tests whether the current attribute is supported in the provided Network Manager
         * <code>version</code>.
         * <p/>
         * Now all attributes are supported, this method will not consider the provided
         * <code>version</code>.
         *
         * @param version Network Manager version
         * @return <code>true</code> if supported in the provided model version
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Equivalent to calling x.isSupportedBy(version) for all attributes x in the model starting
     * from this class.
     * <p/>
     * Now all classes are supported, this method will not consider specified argument.
     *
     * @param version Network Manager version
     * @return <code>true</code> if the class is supported in the provided model version
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Per-class metadata singleton. initialise builds one attribute engine for each field that
     * copy, equals, validate and delta read through Engine.instance.
     */
    public static class Engine
        extends FlightReply.Engine {
        public final static Engine instance = new Engine(DbFlightReply.class, false, false);
        public AttributeEngine<Attributes> _pointId;
        public AttributeEngine<Attributes> _minFl;
        public AttributeEngine<Attributes> _maxFl;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One affecting-context set is shared by all three attribute engines; the contextual
            // maps are new and empty for each attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            this._pointId = new AttributeEngine<Attributes>(Attributes.pointId, false,
                defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // minFl and maxFl use the same flight-level typedef engine, so both follow the same
            // value rules.
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._minFl = new AttributeEngine<Attributes>(Attributes.minFl, false,
                defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._maxFl = new AttributeEngine<Attributes>(Attributes.maxFl, false,
                defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DbFlightReply create() {
            return new DbFlightReply();
        }
    }

}
