/*
 * Models one route portion as a mutable holder of six attributes: an identifier string, a boolean
 * flag with its own unset marker, start and end points, a list of intermediate points and an
 * airspace layer. Equality, copying, validation and difference calculation do not handle these
 * fields directly; each step goes through the shared Engine singleton, whose six AttributeEngine
 * objects are built in initialise(). Validation and delta share one pattern: the caller's context
 * records each visited object or object pair before descending into attributes, so repeated or
 * cyclic references reuse the stored result. The plain entry points all create an IEM context and
 * delegate to the overloads that take a context.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

/**
 * Fields are set through plain setters with no checks, so any combination of nulls is accepted
 * here; whether missing values matter is decided later by validate.
 */
public class RoutePortion implements ModelClass
{
        /**
         * Fixed serial version, so changing the field layout does not change the serialized class
         * identifier.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Returned by typeId() and used as the key for looking up a per-class delta policy in
         * deltaAttributes.
         */
        public static final String TYPE_ID = "aixm51_RoutePortion";
        /**
         * Plain string whose equality, copy, validation and delta go through a typedef engine
         * wrapping UuidEngine.
         */
        private String _isPartOf;
        /**
         * A primitive cannot hold null, so the companion flag marks the value as unset; it starts
         * true, so a fresh object has no terminalProcedure value until the setter runs.
         */
        private boolean _terminalProcedure; private boolean _terminalProcedureNull = true;
        private SignificantPoint _startsAt;
        private SignificantPoint _endsAt;
        /**
         * The setter stores the caller's list object itself, so later changes to that list show up
         * in this object.
         */
        private List<SignificantPoint> _intermediatePoints;
        private AirspaceLayer _range;


        public String typeId()
        {
                return TYPE_ID;
        }

        /**
         * Object identity serves as the delta id, so two distinct but equal portions have
         * different ids.
         */
        public Object deltaId()
        {
                return this;
        }

        /**
         * The invoking class is ignored; every caller gets the same TYPE_ID.
         */
        public String typeId( Class<?> invokerClass )
        {
                return typeId();
        }


        public void setIsPartOf(String _isPartOf)
        {
                this._isPartOf = _isPartOf;
        }

        public String getIsPartOf()
        {
                return this._isPartOf;
        }


        /**
         * Setting any value, false included, clears the unset flag, which is what lets the getter
         * return it.
         */
        public void setTerminalProcedure(boolean _terminalProcedure)
        {
                this._terminalProcedure = _terminalProcedure;
                this._terminalProcedureNull = false;
        }

        /**
         * Callers should check isTerminalProcedureNull() first, because reading an unset value
         * throws rather than returning a default false.
         */
        public boolean getTerminalProcedure()
    {
                if ( _terminalProcedureNull )
                        throw new UndefinedPrimitiveFieldException("terminalProcedure");
        else
                        return this._terminalProcedure;
        }

        /**
         * Only raises the flag; the previously stored boolean stays in the field but is hidden
         * from the getter, and delta passes null in its place.
         */
        public void setTerminalProcedureNull()
        {
                _terminalProcedureNull = true;
        }

        public boolean isTerminalProcedureNull()
        {
                return _terminalProcedureNull;
        }


        public void setStartsAt(SignificantPoint _startsAt)
        {
                this._startsAt = _startsAt;
        }

        public SignificantPoint getStartsAt()
        {
                return this._startsAt;
        }


        public void setEndsAt(SignificantPoint _endsAt)
        {
                this._endsAt = _endsAt;
        }

        public SignificantPoint getEndsAt()
        {
                return this._endsAt;
        }


        public void setIntermediatePoints(List<SignificantPoint> _intermediatePoints)
        {
                this._intermediatePoints = _intermediatePoints;
        }

        public List<SignificantPoint> getIntermediatePoints()
        {
                return this._intermediatePoints;
        }


        public void setRange(AirspaceLayer _range)
        {
                this._range = _range;
        }

        public AirspaceLayer getRange()
        {
                return this._range;
        }


        /**
         * Every instance hashes to 0, so any two objects that equals() reports as equal share a
         * hash code, whatever their field values.
         */
        @Override
        public int hashCode()
        {
                int code = 0;
                return code;
        }

        /**
         * Final, so subclasses cannot change equality; any object that is not a
         * ComplexModelObject, null included, compares unequal, and everything else goes to a
         * structural comparison in IEM mode.
         */
        @Override
        public final boolean equals( Object o )
        {
                if ( o instanceof ComplexModelObject )
                {
                        return deepEquals(( ComplexModelObject ) o,
                                          new EqualsContext(ExchangeModelType.IEM));
                }

                return false;
        }

        /**
         * Version built from the components 24, 0, 0; the validate overloads without a version
         * argument check against it.
         */
        private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

        /**
         * Shortest validation entry: fills in the default version, then builds the context in the
         * overload below.
         */
        public final ClassTypeValidationError validate( String role )
        {
                return validate(role, CURRENT_VERSION);
        }

        /**
         * Builds a fresh IEM context with the default validation context and the given role, so no
         * visited state carries over from earlier calls.
         */
        public final ClassTypeValidationError validate(
                String role,
                NMVersion version )
        {
                return validate(new ValidateContext(ExchangeModelType.IEM,
                                                    ValidationContext.DEFAULT,
                                                    role),
                                version);
        }

        /**
         * Used when the caller already has a context, for example while validating an enclosing
         * object, so the visited record is shared with that traversal.
         */
        public ClassTypeValidationError validate( ValidateContext context )
        {
                return validate(context, CURRENT_VERSION);
        }

        /**
         * Convenience form that starts a new IEM delta context with no policy set by this code;
         * deltaAttributes then compares all six attributes.
         */
        public final
                ClassTypeDelta delta( ModelObject o )
        {
                return delta(o, new DeltaContext(ExchangeModelType.IEM));
        }

        /**
         * Starts a fresh IEM copy context, so each call yields an independent deep copy of this
         * object graph.
         */
        public RoutePortion copy()
        {
                return deepCopy(new CopyContext(ExchangeModelType.IEM));
        }

        /**
         * Short-circuits on identity, then compares attribute by attribute in declaration order
         * and stops at the first mismatch; a ComplexModelObject of another class is never equal.
         */
        public boolean deepEquals( ComplexModelObject o, EqualsContext context )
        {
                boolean equals = this == o;

                if ( !equals && o instanceof RoutePortion )
                {
                        RoutePortion that = (RoutePortion)o;

                        // The boolean is compared together with its unset flag, so two objects
                        // that are both unset can be judged by the engine regardless of the stale
                        // boolean left in the field.
                        equals = Engine.instance._isPartOf.deepEquals(_isPartOf, that._isPartOf, context)
                                && Engine.instance._terminalProcedure.deepEquals(_terminalProcedure, _terminalProcedureNull,
                                                                                 that._terminalProcedure, that._terminalProcedureNull, context)
                                && Engine.instance._startsAt.deepEquals(_startsAt, that._startsAt, context)
                                && Engine.instance._endsAt.deepEquals(_endsAt, that._endsAt, context)
                                && Engine.instance._intermediatePoints.deepEquals(_intermediatePoints, that._intermediatePoints, context)
                                && Engine.instance._range.deepEquals(_range, that._range, context);
                }

                return equals;
        }

        /**
         * One constant per attribute, in the same order used by deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes; deltaAttributes passes them to the class delta
         * policy.
         */
        public enum Attributes implements Versioned
        {
                isPartOf,
                terminalProcedure,
                startsAt,
                endsAt,
                intermediatePoints,
                range;

                /**
                 * Every constant accepts every version, so version checks in this class never
                 * reject anything.
                 */
                public boolean isSupportedBy(NMVersion version)
                {
                        return true;
                }
        }

        /**
         * Holds one AttributeEngine per attribute and is reached only through the static instance;
         * the public fields are null until initialise() has run.
         */
        public static class Engine extends ClassEngine
        {
                /**
                 * Registered as concrete and not final for RoutePortion.class; the instance
                 * methods of RoutePortion dereference these fields, so they depend on initialise()
                 * having been called by the ClassEngine machinery first.
                 */
                public static final Engine instance = new Engine(RoutePortion.class, false, false);

                public AttributeEngine<Attributes> _isPartOf;
                public AttributeEngine<Attributes> _terminalProcedure;
                public AttributeEngine<Attributes> _startsAt;
                public AttributeEngine<Attributes> _endsAt;
                public AttributeEngine<Attributes> _intermediatePoints;
                public AttributeEngine<Attributes> _range;

                protected Engine( Class<?> type,
                                  boolean isAbstract,
                                  boolean isFinal )
                {
                        // Raw cast of the class object to match the superclass constructor's
                        // parameter type.
                        super((Class) type, isAbstract, isFinal);
                }

                /**
                 * Builds the six attribute engines; the superclass initialisation runs first so
                 * any base setup is in place before these fields are assigned.
                 */
                protected void initialise()
                {
                        super.initialise();

                        // One set instance is handed to all six attribute engines, so anything one
                        // engine adds to it is seen by the others.
                        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                        // Initialise _isPartOf attribute engine
                        TypeEngine isPartOfEngine = new TypedefTypeEngine(UuidEngine.instance);

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> isPartOfContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> isPartOfContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        // The contextual engine and optionality maps are created empty, so every
                        // validation context uses the default type engine given here.
                        _isPartOf = new AttributeEngine<Attributes>(Attributes.isPartOf,
                                                                    false,
                                                                    isPartOfEngine,
                                                                    isPartOfContextualEngines,
                                                                    isPartOfContextualOptionality,
                                                                    affectingContexts);

                        // Initialise _terminalProcedure attribute engine
                        TypeEngine terminalProcedureEngine = new BooleanTypeEngine();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> terminalProcedureContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> terminalProcedureContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        // Uses a boolean type engine; the instance methods pass the unset flag
                        // alongside the value, since the primitive field itself cannot express
                        // absence.
                        _terminalProcedure = new AttributeEngine<Attributes>(Attributes.terminalProcedure,
                                                                             false,
                                                                             terminalProcedureEngine,
                                                                             terminalProcedureContextualEngines,
                                                                             terminalProcedureContextualOptionality,
                                                                             affectingContexts);

                        // Initialise _startsAt attribute engine
                        TypeEngine startsAtEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> startsAtContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> startsAtContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        // Start and end points share the same SignificantPoint class engine, so
                        // both are compared, copied and validated by that class's own rules.
                        _startsAt = new AttributeEngine<Attributes>(Attributes.startsAt,
                                                                    false,
                                                                    startsAtEngine,
                                                                    startsAtContextualEngines,
                                                                    startsAtContextualOptionality,
                                                                    affectingContexts);

                        // Initialise _endsAt attribute engine
                        TypeEngine endsAtEngine = new ClassTypeEngine(SignificantPoint.Engine.instance);

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> endsAtContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> endsAtContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        _endsAt = new AttributeEngine<Attributes>(Attributes.endsAt,
                                                                  false,
                                                                  endsAtEngine,
                                                                  endsAtContextualEngines,
                                                                  endsAtContextualOptionality,
                                                                  affectingContexts);

                        // Initialise _intermediatePoints attribute engine
                        TypeEngine intermediatePointsEngine = new ListTypeEngine(null,
                                                                                 null,
                                                                                 false,
                                                                                 false,
                                                                                 false,
                                                                                 false,
                                                                                 new ClassTypeEngine(SignificantPoint.Engine.instance));

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> intermediatePointsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> intermediatePointsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        // The list engine wraps a SignificantPoint class engine for its elements,
                        // so each list element is handled the same way as startsAt and endsAt.
                        _intermediatePoints = new AttributeEngine<Attributes>(Attributes.intermediatePoints,
                                                                              false,
                                                                              intermediatePointsEngine,
                                                                              intermediatePointsContextualEngines,
                                                                              intermediatePointsContextualOptionality,
                                                                              affectingContexts);

                        // Initialise _range attribute engine
                        TypeEngine rangeEngine = new ClassTypeEngine(AirspaceLayer.Engine.instance);

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rangeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                        HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rangeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                        _range = new AttributeEngine<Attributes>(Attributes.range,
                                                                 false,
                                                                 rangeEngine,
                                                                 rangeContextualEngines,
                                                                 rangeContextualOptionality,
                                                                 affectingContexts);
                }

                /**
                 * Factory that returns a new object with all reference fields null and
                 * terminalProcedure unset.
                 */
                public RoutePortion create()
                {
                        return new RoutePortion();
                }
        }

        /**
         * True only if all six attributes support the version; since each constant returns true,
         * this is true for every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
                return Attributes.isPartOf.isSupportedBy(version) && Attributes.terminalProcedure.isSupportedBy(version) && Attributes.startsAt.isSupportedBy(version) && Attributes.endsAt.isSupportedBy(version) && Attributes.intermediatePoints.isSupportedBy(version) && Attributes.range.isSupportedBy(version) ;
        }


        /**
         * Memoises per object within one context: the first visit validates and stores the result,
         * and later visits return the stored result without validating again.
         */
        public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
        {
                ClassTypeValidationError error = null;

                if  (context.wasVisited(this))
                    error = (ClassTypeValidationError)context.getVisitedDetails(this);
                else
                {
                    // Marked visited before validating attributes, so a reference cycle that leads
                    // back here takes the visited branch instead of recursing endlessly.
                    context.setVisited(this);
                    error = validateClass( context, version );
                        // Stored even when the result is null, so a later visit in the same
                        // context returns that same null.
                        context.setVisitedDetails(this, error);
                    }

                return error;
        }

        /**
         * Class-level validation: checks version support and the attributes.
         */
        protected ClassTypeValidationError validateClass( ValidateContext context,
                                                          NMVersion version )
        {
                // Stays null unless the version check fails, which cannot happen with the current
                // Attributes constants.
                ClassTypeValidationError error = null;

                if ( ! isSupportedBy(version) )
                {
                        error = new ClassTypeValidationError();
                        // Records the rejected version formatted to three components inside a
                        // newly created error.
                        error.setUnsupportedVersion(version.format(3));
                }

                // Validate attributes
                List<AttributeValidationError> attributeValidationErrorList =
                        validateAttributes( context, version );

                // Create and populate error if appropriate, then return
               String[] emElementErrorsStr = null;

               // No element-level or extra validation errors are produced by this class, so both
               // of these arguments stay null.
               java.util.Map< String, List<ValidationError> > validationErrorsStr = null;

               // Merges the version error and the attribute errors under this class's type id into
               // the returned ClassTypeValidationError.
               return ClassTypeEngine.add(typeId(),
                                   error, // emValidationErrors
                                   attributeValidationErrorList,
                                           emElementErrorsStr,
                                   validationErrorsStr );

                }


        /**
         * Attribute-level validation of the class (field and constructed type values).
         */
        private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                                   NMVersion version )
        {
                // Starts null; AttributeEngine.add accumulates each attribute's result, so the
                // list is built only as errors are found.
                List<AttributeValidationError> errors = null;

                errors = AttributeEngine.add(errors,
                    Engine.instance._isPartOf.validate(_isPartOf, context, version));
                // The unset flag is passed so the engine can tell a missing boolean from false.
                errors = AttributeEngine.add(errors,
                    Engine.instance._terminalProcedure.validate(_terminalProcedure, _terminalProcedureNull, context, version));
                errors = AttributeEngine.add(errors,
                    Engine.instance._startsAt.validate(_startsAt, context, version));
                errors = AttributeEngine.add(errors,
                    Engine.instance._endsAt.validate(_endsAt, context, version));
                errors = AttributeEngine.add(errors,
                    Engine.instance._intermediatePoints.validate(_intermediatePoints, context, version));
                errors = AttributeEngine.add(errors,
                    Engine.instance._range.validate(_range, context, version));

                return errors;
        }

        /**
         * Creates the new object here and fills it in a separate protected step, so the attribute
         * copying can be reused from that method.
         */
        public RoutePortion deepCopy( CopyContext context )
        {
                RoutePortion copy = new RoutePortion();
                deepCopyAttributes(copy, context);
                return copy;
        }

        protected void deepCopyAttributes( RoutePortion copy, CopyContext context )
        {
                // Reference-typed attributes are copied through their engines with the shared
                // context, which keeps track of objects already copied within the same deep copy.
                copy._isPartOf =
                        (String)Engine.instance._isPartOf.deepCopy(_isPartOf, context);
                // The primitive and its unset flag are copied directly; both must be copied, or an
                // unset source would yield a copy reading a stale value.
                copy._terminalProcedure = _terminalProcedure;
                copy._terminalProcedureNull = _terminalProcedureNull;
                copy._startsAt =
                        (SignificantPoint)Engine.instance._startsAt.deepCopy(_startsAt, context);
                copy._endsAt =
                        (SignificantPoint)Engine.instance._endsAt.deepCopy(_endsAt, context);
                // Unchecked cast; the list engine's copy is trusted to hold SignificantPoint
                // elements.
                copy._intermediatePoints =
                        (List<SignificantPoint>)Engine.instance._intermediatePoints.deepCopy(_intermediatePoints, context);
                copy._range =
                        (AirspaceLayer)Engine.instance._range.deepCopy(_range, context);
        }

        /**
         * Returns null when the two objects have no attribute differences; otherwise returns a
         * delta describing a null right side, a type mismatch, or the per-attribute differences,
         * in that order of precedence.
         */
        public ClassTypeDelta delta( ModelObject o, DeltaContext context )
        {
                ClassTypeDelta delta = null;

                // The pair is keyed by the two objects together, so comparing this object with a
                // different partner is a separate entry in the visited record.
                IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

                // First see if we've already encountered the object pair
                if ( context.wasVisited(identityPair) )
                {
                        // Reuses the delta computed earlier for this exact pair, which also ends
                        // recursion on cyclic graphs.
                        delta = (ClassTypeDelta)
                                context.getVisitedDetails(identityPair);
                }
        else
                {
                        // Register this object pair in the visited list
                        context.setVisited(identityPair);

                        // If the corresponding object is null, set the nullDelta and finish
                        if ( o == null )
                        {
                                delta = new ClassTypeDelta();

                                // Left is this object (not null), right is the missing partner
                                // (null), so the delta reads FALSE to TRUE for the null state.
                                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                                nullDelta.setLeft(Boolean.FALSE);
                                nullDelta.setRight(Boolean.TRUE);

                                delta.setNullDelta(nullDelta);
                        }
                    // Else, if the type IDs differ, set the typeIdDelta and finish
                        else if ( ! typeId().equals(o.typeId()) )
                    {
                                // Objects of different types are not compared field by field; only
                                // the two type ids are recorded, left this one and right the
                                // partner's.
                                delta = new ClassTypeDelta();

                                StringTypeDelta typeIdDelta = new StringTypeDelta();
                                typeIdDelta.setLeft(typeId());
                                typeIdDelta.setRight(o.typeId());

                                delta.setTypeIdDelta(typeIdDelta);
                        }
                else
                {
                        // Generate list of attribute deltas
                        List<AttributeDelta> attributeDeltaList =
                                deltaAttributes((RoutePortion)o, context);

                        // Only create result if list is non-null
                        if ( attributeDeltaList != null )
                        {
                                // A null list means no attribute differed, so the delta stays null
                                // and nothing is stored as this pair's visited details.
                                delta = new ClassTypeDelta();
                                delta.setTypeId(this.typeId());

                                // The accumulated list is copied into an array of the same size,
                                // keeping the attribute order used in deltaAttributes.
                                AttributeDelta[] attributeDeltas =
                                        new AttributeDelta[attributeDeltaList.size()];
                                attributeDeltaList.toArray(attributeDeltas);

                                delta.setAttributeDeltas(attributeDeltas);
                        }
                }

                        // Set the resulting delta in the visited list
                        if ( delta != null )
                                context.setVisitedDetails(identityPair, delta);
                }

                return delta;
        }

        protected List<AttributeDelta> deltaAttributes(
                RoutePortion that,
                DeltaContext context )
        {
                // Null until the first difference is added, which is how delta() tells an
                // unchanged pair apart.
                List<AttributeDelta> deltas = null;

                // A policy registered for this type id replaces the default comparison: only the
                // attributes it names are compared, each with the algorithm it gives.
                ClassDeltaPolicy classPolicy =
                        context.getPolicy(RoutePortion.TYPE_ID);
                if ( classPolicy == null )
                {
                        // Without a policy, all six attributes are compared with each engine's
                        // default algorithm.
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._isPartOf.delta(_isPartOf, that._isPartOf, context));
                        // An unset boolean is passed as null and a set one as a boxed value; for
                        // example this side unset and the partner set to true gives delta(null,
                        // TRUE), the same shape as an absent object attribute.
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._terminalProcedure.delta(_terminalProcedureNull ? null : Boolean.valueOf(_terminalProcedure), that._terminalProcedureNull ? null : Boolean.valueOf(that._terminalProcedure), context));
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._startsAt.delta(_startsAt, that._startsAt, context));
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._endsAt.delta(_endsAt, that._endsAt, context));
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._intermediatePoints.delta(_intermediatePoints, that._intermediatePoints, context));
                        deltas = AttributeEngine.add(deltas,
                            Engine.instance._range.delta(_range, that._range, context));
                }
        else
                {
                // Attributes the policy leaves out add nothing here, so their differences never
                // appear in the result even when the values differ.
                if ( classPolicy.containsAttribute(Attributes.isPartOf) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.isPartOf);

                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._isPartOf.delta(_isPartOf, that._isPartOf, algorithm, context));
                }

                if ( classPolicy.containsAttribute(Attributes.terminalProcedure) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.terminalProcedure);

                                // Same null-for-unset boxing as the no-policy branch, now with the
                                // policy's algorithm.
                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._terminalProcedure.delta(_terminalProcedureNull ? null : Boolean.valueOf(_terminalProcedure), that._terminalProcedureNull ? null : Boolean.valueOf(that._terminalProcedure), algorithm, context));
                }

                if ( classPolicy.containsAttribute(Attributes.startsAt) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.startsAt);

                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._startsAt.delta(_startsAt, that._startsAt, algorithm, context));
                }

                if ( classPolicy.containsAttribute(Attributes.endsAt) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.endsAt);

                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._endsAt.delta(_endsAt, that._endsAt, algorithm, context));
                }

                if ( classPolicy.containsAttribute(Attributes.intermediatePoints) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.intermediatePoints);

                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._intermediatePoints.delta(_intermediatePoints, that._intermediatePoints, algorithm, context));
                }

                if ( classPolicy.containsAttribute(Attributes.range) )
                {
                        TypeDeltaAlgorithm algorithm =
                                classPolicy.getTypeDeltaAlgorithm(Attributes.range);

                                deltas = AttributeEngine.add(deltas,
                                Engine.instance._range.delta(_range, that._range, algorithm, context));
                }

        }

                // Null when nothing was compared or nothing differed; each added entry follows the
                // enum order, skipping attributes not compared.
                return deltas;
        }


}
