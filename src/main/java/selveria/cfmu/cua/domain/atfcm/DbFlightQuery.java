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

public class DbFlightQuery extends FlightQuery
{
    private static final long serialVersionUID = 1L;

    /** Type ID for this class. */
    public static final String TYPE_ID = "_atfcm_DbFlightQuery";

    private String _pointId;

    /**
     * The flight levels are primitive ints with separate null flags that start true, so a new
     * object has both levels unset and the stored 0 is not a real value.
     */
    private int _minFl;
    private boolean _minFlNull = true;

    private int _maxFl;
    private boolean _maxFlNull = true;

    /**
     *  Get the typeId for this class
     *  @return the typeId
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     *  Returns an id for this object for use in delta algorithms.
     *
     *  @return this object
     */
    public Object deltaId() {
        // The delta algorithms identify this object by its own reference.
        return this;
    }

    /**
     *  Get the TYPE ID for this invoker. Invokers of this class or of its
     *  direct superclass get this class's TYPE ID.
     *
     *  @return The TYPE ID for this class of invoker.
     */
    public String typeId(Class<?> invokerClass) {
        // An invoker typed as the direct superclass also resolves to this class's type id. Any
        // other class is answered by the superclass.
        if ((invokerClass == DbFlightQuery.class) ||
                (invokerClass == DbFlightQuery.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setPointId(String _pointId)
    {
        this._pointId = _pointId;
    }

    public String getPointId()
    {
        return _pointId;
    }

    public void setMinFl(int _minFl)
    {
        this._minFl = _minFl;
        this._minFlNull = false;
    }

    /**
     * @throws UndefinedPrimitiveFieldException if minFl is not set
     */
    public int getMinFl()
    {
        // An unset level throws instead of returning the meaningless stored int.
        if (_minFlNull) {
            throw new UndefinedPrimitiveFieldException("minFl");
        }
        return _minFl;
    }

    /**
     * This only raises the flag; the old int stays in the field, but getMinFl throws until
     * setMinFl is called again.
     */
    public void setMinFlNull()
    {
        _minFlNull = true;
    }

    public boolean isMinFlNull()
    {
        return _minFlNull;
    }

    public void setMaxFl(int _maxFl)
    {
        this._maxFl = _maxFl;
        this._maxFlNull = false;
    }

    /**
     * @throws UndefinedPrimitiveFieldException if maxFl is not set
     */
    public int getMaxFl()
    {
        if (_maxFlNull) {
            throw new UndefinedPrimitiveFieldException("maxFl");
        }
        return _maxFl;
    }

    public void setMaxFlNull()
    {
        _maxFlNull = true;
    }

    public boolean isMaxFlNull()
    {
        return _maxFlNull;
    }

    /**
     * This keeps the superclass hash. pointId and the flight levels take no part, so changing them
     * does not change the hash code.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbFlightQuery copy()
    {
        // A shallow-looking call that still does a full deep copy, using a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Method to perform deep equality.  This will compare the input object with
     * <code>this</code> for deep equality.
     * Deep equality means that the comparison returns true if all values are equal.
     * If there are any differences, it returns false.
     *
     * @param o the object with which to compare
     * @param context the deep equals context
     * @return true if the two objects are "deeply" equal, false otherwise
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = this == o;
        // The superclass comparison must pass first. If it passes but o is not a DbFlightQuery,
        // equals stays false.
        if ( equals == false && super.deepEquals(o, context) )
        {
            if (o instanceof DbFlightQuery)
            {
                DbFlightQuery that = (DbFlightQuery)o;

                // Each flight level is compared together with its null flag, so an unset level is
                // told apart from one set to 0 and the stale value left behind by setMinFlNull or
                // setMaxFlNull plays no part.
                equals = DbFlightQuery.Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context) &&
                         DbFlightQuery.Engine.instance._minFl.deepEquals(this._minFl, this._minFlNull, that._minFl, that._minFlNull, context) &&
                         DbFlightQuery.Engine.instance._maxFl.deepEquals(this._maxFl, this._maxFlNull, that._maxFl, that._maxFlNull, context);
            }
        }

        return equals;
    }

    /**
     * Validate the value of the fields in this object. Each object is
     * validated once per context; the stored result is returned on later visits.
     *
     * @return the result of the validation of this object
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its fields are validated, so a reference back to
            // it during validation is not validated a second time.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the fields in this class together with those of the superclass.
     *
     * @return the validation error for this object, null if no errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or named validation errors are reported by this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Finally, pass all errors down to the engine to add to error object (if necessary)
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the attributes in this class.
     *
     * @param context the current validation context
     * @return the attribute validation errors, null if no errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {

        // This stays null until an attribute engine reports an error, so the method returns null
        // when every attribute is valid.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, DbFlightQuery.Engine.instance._pointId.validate(_pointId, context, version));
        errors = AttributeEngine.add(errors, DbFlightQuery.Engine.instance._minFl.validate(_minFl, _minFlNull, context, version));
        errors = AttributeEngine.add(errors, DbFlightQuery.Engine.instance._maxFl.validate(_maxFl, _maxFlNull, context, version));

        return errors;
    }

    /**
     * Do a deepCopy of this object and all objects below it in the hierarchy.
     *
     * @param context object to keep track of what has been copied
     * @return a copy of this object
     */
    public DbFlightQuery deepCopy(CopyContext context)
    {
        DbFlightQuery copy = new DbFlightQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbFlightQuery copy, CopyContext context)
    {
        // Inherited attributes are copied first, on the same context.
        super.deepCopyAttributes(copy, context);

        copy._pointId = (String) DbFlightQuery.Engine.instance._pointId.deepCopy(this._pointId, context);
        // The flight levels are copied as raw values with their flags, so an unset level stays
        // unset in the copy.
        copy._minFl = this._minFl;
        copy._minFlNull = this._minFlNull;
        copy._maxFl = this._maxFl;
        copy._maxFlNull = this._maxFlNull;
    }

    /**
     * Calculate the deltas between this object and the input object.
     *
     * @param o the object with which to compare
     * @param context the delta calculation context
     * @return a ClassTypeDelta holding a null delta, a type id delta or the
     * attribute deltas; null if nothing is different
     **/
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any comparison, so a cycle that reaches the same
            // pair again does not recurse.
            context.setVisited(identityPair);
            if (o == null) {
                // If the other object is null, the delta records this side as non-null (left
                // false) and the other side as null (right true).
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                        nullDelta.setLeft(Boolean.FALSE);
                        nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // If the type ids differ, only the type id delta is recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta =  new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast relies on the type id check above having found both objects to be of
                // this type.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbFlightQuery)o, context);
                // Equal attributes give a null list, and then no delta is built and null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the visited pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    /**
     * Calculate the deltas between this objects attribute data and the input object's
     * attribute data.
     *
     * @param that the object with which to compare
     * @param context the delta calculation context
     * @return the attribute deltas, null if no differences
     **/
    protected List<AttributeDelta> deltaAttributes(DbFlightQuery that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID. Without one, every attribute is
        // compared with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(DbFlightQuery.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._pointId.delta( _pointId, that._pointId, context));
            // An unset level is passed as null rather than its stored int, so going from unset to
            // 0 shows up as a delta and stale values are ignored.
            deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._minFl.delta(_minFlNull ? null : _minFl, that._minFlNull ? null : that._minFl, context));
            deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._maxFl.delta(_maxFlNull ? null : _maxFl, that._maxFlNull ? null : that._maxFl, context));
        } else {
            // Only the attributes named by the policy are compared
            TypeDeltaAlgorithm algorithm;
            // Each attribute named by the policy is compared with the algorithm that the policy
            // gives for it.
            if (classPolicy.containsAttribute(Attributes.pointId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._pointId.delta( _pointId, that._pointId,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.minFl)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
                deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._minFl.delta(_minFlNull ? null : _minFl, that._minFlNull ? null : that._minFl,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFl)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
                deltas = AttributeEngine.add(deltas, DbFlightQuery.Engine.instance._maxFl.delta(_maxFlNull ? null : _maxFl, that._maxFlNull ? null : that._maxFl,algorithm,context));
            }
        }
        return deltas;
    }

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned
    {
        pointId,
        minFl,
        maxFl;

        /**
         * Every attribute is supported by every NM version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;  // supported by all
        }
    }

    /**
     * Returns whether or not <code>this</code> Versioned object is supported
     * by the input NM version.
     *
     * @param version the NM version in question
     * @return always <code>true</code>
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends FlightQuery.Engine
    {
        /**
         * This is the shared engine that every method above reaches through Engine.instance. It is
         * built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(DbFlightQuery.class, false, false);


        /**
         * The AttributeEngine for each Attribute.
         */
        public AttributeEngine<Attributes> _pointId;
        public AttributeEngine<Attributes> _minFl;
        public AttributeEngine<Attributes> _maxFl;

        /**
         * Protected constructor.
         *
         * @param type the class this engine handles
         * @param isAbstract true if the class of objects this engine handles are abstract
         * @param isFinal true if the class of objects this engine handles are final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Complete the initialisation of this engine by creating the
         * attribute engines.
         */
        protected void initialise()
        {
            super.initialise();
            // One set of affecting contexts is shared by all three attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                TypeEngine defaultEngine;
                Map<ValidationContext, TypeEngine> contextualEngines;
                Map<ValidationContext, AttributePresence> contextualOptionality;

                defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
                // The maps are left empty, so no context replaces the default engine or changes
                // the attribute's presence.
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                // minFl and maxFl use the same flight level engine, so both are checked against
                // the same rules.
                defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _minFl = new AttributeEngine<Attributes>(Attributes.minFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
                contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _maxFl = new AttributeEngine<Attributes>(Attributes.maxFl, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Create a new instance of this type.
         * @return a new instance of this type
         */
        public DbFlightQuery create()
        {
            return new DbFlightQuery();
        }
    }
}
