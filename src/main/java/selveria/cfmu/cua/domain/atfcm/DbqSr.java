/*
 * Holds seven attributes on top of Query (kind, aircraftId, cpgConstraints, iobt, eet, adepId,
 * adesId) and routes each model operation on them through the shared Engine.instance. Equality,
 * validation, copying and delta each run Query's version first. They then apply the
 * AttributeEngine held in Engine for each field, in the order of the Attributes enum. Validation
 * and delta record what they have visited in their context, so a shared or cyclic object graph is
 * processed once per object or pair. The primitive eet uses a separate flag to model an absent
 * value.
 */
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqSr extends Query
{

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId() and also the key used to look up a ClassDeltaPolicy for
     * this class in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqSr";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // For delta matching, this object is identified by the instance itself, not by any
        // attribute value.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers this class's id when the invoker is DbqSr or its direct superclass Query, so
        // Query.class also yields "_atfcm_DbqSr" here; any other invoker class is resolved by
        // Query's implementation.
        if (invokerClass == DbqSr.class ||
                invokerClass == DbqSr.class.getSuperclass())
        {
            return TYPE_ID;
        }

        return super.typeId(invokerClass);
    }

    private RouteSearchMode _kind;

    public void setKind(RouteSearchMode _kind)
    {
        this._kind = _kind;
    }

    public RouteSearchMode getKind()
    {
        return _kind;
    }

    private String _aircraftId; // AircraftIdEngine

    public void setAircraftId(String _aircraftId)
    {
        this._aircraftId = _aircraftId;
    }

    public String getAircraftId()
    {
        return _aircraftId;
    }

    private String _cpgConstraints; // VarDescriptionEngine

    public void setCpgConstraints(String _cpgConstraints)
    {
        this._cpgConstraints = _cpgConstraints;
    }

    public String getCpgConstraints()
    {
        return _cpgConstraints;
    }

    private DateTime _iobt;

    public void setIobt(DateTime _iobt)
    {
        this._iobt = _iobt;
    }

    public DateTime getIobt()
    {
        return _iobt;
    }

    /**
     * Meaningful only while _eetNull is false; the int has no absent state of its own, so 0 is a
     * valid set value.
     */
    private int _eet; // TimeElapsedEngine

    /**
     * True while no eet value has been set.
     */
    private boolean _eetNull = true;

    /**
     * Set the eet value.
     *
     * @param _eet the new eet value.
     */
    public void setEet(int _eet)
    {
        this._eet = _eet;
        // Clearing the flag is what lets getEet return instead of throw; setting 0 still counts as
        // set.
        this._eetNull = false;
    }

    /**
     * Get the eet value.
     *
     * @return the eet value.
     */
    public int getEet()
    {
        // Guards against reading the default 0 of an unset field: any call before setEet, or after
        // setEetNull, throws.
        if (_eetNull)
        {
            throw new UndefinedPrimitiveFieldException("eet");
        }

        return _eet;
    }

    /**
     * Null the eet value.
     */
    public void setEetNull()
    {
        // Only the flag changes and the previous int stays in _eet, hidden from getEet; equality
        // and validation receive the flag alongside it, and delta passes null for it.
        _eetNull = true;
    }

    /**
     * Test if the eet value is null.
     *
     * @return a boolean indicating if the attribute is null.
     */
    public boolean isEetNull()
    {
        return _eetNull;
    }

    private String _adepId; // AerodromeIcaoIdEngine

    public void setAdepId(String _adepId)
    {
        this._adepId = _adepId;
    }

    public String getAdepId()
    {
        return _adepId;
    }

    private String _adesId; // AerodromeIcaoIdEngine

    public void setAdesId(String _adesId)
    {
        this._adesId = _adesId;
    }

    public String getAdesId()
    {
        return _adesId;
    }

    @Override
    public int hashCode()
    {
        // Returns Query's hash unchanged; none of the seven attributes declared here feed into it.
        int code = super.hashCode();

        return code;
    }

    @Override
    public DbqSr copy()
    {
        // Deep copy under an IEM copy context; the cast holds because deepCopy here constructs a
        // DbqSr.
        return (DbqSr)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              EqualsContext context)
    {
        // The same instance is equal at once; otherwise Query must match first, and only then is o
        // checked to be a DbqSr and compared attribute by attribute.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof DbqSr)
            {
                final DbqSr that = (DbqSr) o;

                // Each comparison goes through that attribute's engine with the shared context and
                // stops at the first mismatch; eet passes both the int and the null flag for each
                // side, so the engine sees presence as well as value.
                equals = (Engine.instance._kind.deepEquals(_kind, that._kind, context) &&
                          Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context) &&
                          Engine.instance._cpgConstraints.deepEquals(_cpgConstraints, that._cpgConstraints, context) &&
                          Engine.instance._iobt.deepEquals(_iobt, that._iobt, context) &&
                          Engine.instance._eet.deepEquals(_eet, _eetNull, that._eet, that._eetNull, context) &&
                          Engine.instance._adepId.deepEquals(_adepId, that._adepId, context) &&
                          Engine.instance._adesId.deepEquals(_adesId, that._adesId, context));
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are memoised per object in the context, so a second visit returns the stored
        // error instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference cycle that leads back here
            // takes the first branch instead of recursing endlessly.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Query's checks run first; their error is combined with this class's attribute errors by
        // ClassTypeEngine.add under this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts null and is replaced by the result of each AttributeEngine.add, one call per
        // attribute in Attributes order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._cpgConstraints.validate(_cpgConstraints, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));

        // eet is validated from its int and null flag rather than from a boxed value.
        errors = AttributeEngine.add(errors, Engine.instance._eet.validate(_eet, _eetNull, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._adepId.validate(_adepId, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._adesId.validate(_adesId, context, version));

        return errors;
    }

    @Override
    public DbqSr deepCopy(CopyContext context)
    {
        // A fresh instance is filled by deepCopyAttributes, which copies Query's attributes before
        // this class's own.
        DbqSr copy = new DbqSr();

        deepCopyAttributes(copy, context);

        return copy; 
    }

    protected void deepCopyAttributes(DbqSr copy,
                                      CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Reference-typed attributes are copied through their engines with the same context, so
        // that context governs how nested values such as the DateTime are duplicated.
        copy._kind = (RouteSearchMode) Engine.instance._kind.deepCopy(_kind, context);
        copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        copy._cpgConstraints = (String) Engine.instance._cpgConstraints.deepCopy(_cpgConstraints, context);
        copy._iobt = (DateTime) Engine.instance._iobt.deepCopy(_iobt, context);
        // eet is a primitive and is copied directly, together with its flag, so an unset source
        // stays unset in the copy.
        copy._eet = _eet;
        copy._eetNull = _eetNull;
        copy._adepId = (String) Engine.instance._adepId.deepCopy(_adepId, context);
        copy._adesId = (String) Engine.instance._adesId.deepCopy(_adesId, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair (this, o) keys the visited cache, so the same comparison met again in a graph
        // reuses its stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null right-hand side yields a delta holding only a null marker: left false because
            // this exists, right true because o is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects with different type ids are not compared attribute by attribute; the
                // delta records only both ids, for example left "_atfcm_DbqSr" and the other
                // object's id on the right.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so o is treated as a DbqSr and compared field by field.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqSr)o, context);

                // A null list leaves delta null, so this method returns null for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as visited details for the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqSr that,
                                                   DeltaContext context)
    {
        // Query's attribute deltas come first, and this class's deltas are appended to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The context may carry a policy for this type id; without one, every attribute is
        // compared with its engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(DbqSr.TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._cpgConstraints.delta(_cpgConstraints, that._cpgConstraints, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, context));

            // An unset eet is passed as null rather than as its stale int; for example, this eet
            // set to 30 and that eet unset gives delta(30, null).
            deltas = AttributeEngine.add(deltas, Engine.instance._eet.delta((_eetNull) ? null : _eet, (that._eetNull) ? null : that._eet, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._adepId.delta(_adepId, that._adepId, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._adesId.delta(_adesId, that._adesId, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names; a policy listing only iobt and eet adds at most those two deltas after
            // Query's.
            if (classPolicy.containsAttribute(Attributes.kind))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.aircraftId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.cpgConstraints))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cpgConstraints);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpgConstraints.delta(_cpgConstraints, that._cpgConstraints, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.iobt))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.eet))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eet);
                // Uses the same null mapping for eet as the default branch.
                deltas = AttributeEngine.add(deltas, Engine.instance._eet.delta((_eetNull) ? null : _eet, (that._eetNull) ? null : that._eet, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.adepId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
                deltas = AttributeEngine.add(deltas, Engine.instance._adepId.delta(_adepId, that._adepId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.adesId))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesId);
                deltas = AttributeEngine.add(deltas, Engine.instance._adesId.delta(_adesId, that._adesId, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Names the seven attributes declared here; the constants are the keys a ClassDeltaPolicy is
     * queried with, and each one labels its AttributeEngine.
     */
    public enum Attributes implements Versioned
    {
        kind,
        aircraftId,
        cpgConstraints,
        iobt,
        eet,
        adepId,
        adesId;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute reports itself as supported by every NMVersion.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The class as a whole is likewise supported by every version.
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute; the instance methods above reach them through the
     * static instance.
     */
    public static class Engine extends Query.Engine
    {
        /**
         * Singleton engine for DbqSr, neither abstract nor final; its attribute engine fields stay
         * null until initialise runs, so an engine-backed method called before then would fail
         * with a NullPointerException.
         */
        public static final Engine instance = new Engine(DbqSr.class, false, false);

        public AttributeEngine<Attributes> _kind;

        public AttributeEngine<Attributes> _aircraftId;

        public AttributeEngine<Attributes> _cpgConstraints;

        public AttributeEngine<Attributes> _iobt;

        public AttributeEngine<Attributes> _eet;

        public AttributeEngine<Attributes> _adepId;

        public AttributeEngine<Attributes> _adesId;

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Query's engines are set up before this class's own.
            super.initialise();

            // A single set is shared by all seven attribute engines rather than one set per
            // attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each attribute gets a default type engine plus two per-context maps that are created
            // empty here.
            TypeEngine defaultEngine = new EnumTypeEngine(RouteSearchMode.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _kind = new AttributeEngine<Attributes>(Attributes.kind, false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            TypeEngine defaultEngine1 = new TypedefTypeEngine(AircraftIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            // aircraftId is the only attribute built with true as the second argument; all the
            // others pass false.
            _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, true,
                defaultEngine1,
                contextualEngines1,
                contextualOptionality1,
                affectingContexts);
            TypeEngine defaultEngine2 = new TypedefTypeEngine(VarDescriptionEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _cpgConstraints = new AttributeEngine<Attributes>(Attributes.cpgConstraints, false,
                defaultEngine2,
                contextualEngines2,
                contextualOptionality2,
                affectingContexts);
            // iobt uses a ClassTypeEngine over DateTime's engine, while kind uses an
            // EnumTypeEngine and the remaining attributes use typedef engines.
            TypeEngine defaultEngine3 = new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
            _iobt = new AttributeEngine<Attributes>(Attributes.iobt, false,
                defaultEngine3,
                contextualEngines3,
                contextualOptionality3,
                affectingContexts);
            TypeEngine defaultEngine4 = new TypedefTypeEngine(TimeElapsedEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
            _eet = new AttributeEngine<Attributes>(Attributes.eet, false,
                defaultEngine4,
                contextualEngines4,
                contextualOptionality4,
                affectingContexts);
            // adepId and adesId share the AerodromeIcaoIdEngine definition but get separate type
            // engine and map instances.
            TypeEngine defaultEngine5 = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<ValidationContext, AttributePresence>();
            _adepId = new AttributeEngine<Attributes>(Attributes.adepId, false,
                defaultEngine5,
                contextualEngines5,
                contextualOptionality5,
                affectingContexts);
            TypeEngine defaultEngine6 = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines6 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<ValidationContext, AttributePresence>();
            _adesId = new AttributeEngine<Attributes>(Attributes.adesId, false,
                defaultEngine6,
                contextualEngines6,
                contextualOptionality6,
                affectingContexts);
        }

        @Override
        public DbqSr create()
        {
            // Creates an empty DbqSr with eet unset.
            return new DbqSr();
        }
    }
}
